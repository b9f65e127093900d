package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.telbero.bean.other.Comments;

/**
 * Gson type token for the comment list returned after posting a comment.
 */
final class CommentListType extends TypeToken<List<Comments>> {
   final MVtmPlayerActivity activity;

   CommentListType(MVtmPlayerActivity activity) {
      this.activity = activity;
   }
}

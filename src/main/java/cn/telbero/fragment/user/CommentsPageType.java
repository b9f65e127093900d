/*
 * Captures the generic type Page<Comments> as a Gson TypeToken, which loadPage passes to the
 * request for parsing.
 */
package cn.telbero.fragment.user;

import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;

final class CommentsPageType extends com.google.gson.reflect.TypeToken<Page<Comments>> {
	final MyCommentsFragment fragment;

	CommentsPageType(MyCommentsFragment myCommentsFragment) {
		fragment = myCommentsFragment;
	}
}

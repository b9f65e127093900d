/*
 * Gson type token that captures List<Comments> as the target type for parsing, and also holds the
 * player activity.
 */
package cn.telbero.activity;

import cn.telbero.bean.other.Comments;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CommentsTypeToken extends TypeToken<List<Comments>> {
	final MPlayerActivity activity;

	CommentsTypeToken(MPlayerActivity mplayeractivity) {
		super();
		activity = mplayeractivity;
	}
}

package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.HttpResult;

/**
 * Gson type token for the plain HttpResult reply to a posted comment.
 */
final class CommentRequest extends TypeToken<HttpResult> {

	final CommentAddActivity activity;

	CommentRequest(CommentAddActivity activity) {
		this.activity = activity;
	}
}

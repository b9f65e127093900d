/*
 * Gson TypeToken that captures Page<Feedback>, so a JSON reply can be parsed into a page of
 * Feedback items without losing the element type.
 */
package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.other.Feedback;
import cn.telbero.bean.other.Page;

final class FeedbackPageType extends TypeToken<Page<Feedback>> {

	final FeedbackReplyActivity activity;
	FeedbackPageType(FeedbackReplyActivity totalActivity){
		activity = totalActivity;
	}
}

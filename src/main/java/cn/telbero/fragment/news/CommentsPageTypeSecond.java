/*
 * Another Page<Comments> type token for the comments fragment; getType() supplies the generic type
 * to Gson, and the owner field is never read here.
 */
package cn.telbero.fragment.news;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;

final class CommentsPageTypeSecond extends TypeToken<Page<Comments>> {
	
	final CommentsFragment owner;
	
	CommentsPageTypeSecond(CommentsFragment fragment) {
		this.owner = fragment;
	}
	
}

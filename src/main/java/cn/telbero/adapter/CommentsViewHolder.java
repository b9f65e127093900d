package cn.telbero.adapter;

import android.widget.TextView;

/**
 * CommentViewHolder
 * 
 */
final class CommentsViewHolder {

	/** 时间 **/
	public TextView time;

	/** 内容 **/
	public TextView content;

}

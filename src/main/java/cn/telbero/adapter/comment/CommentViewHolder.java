package cn.telbero.adapter.comment;

import android.widget.TextView;

/**
 * 评论项视图容器
 */
final class CommentViewHolder {
	/** 用户名 */
	public TextView nameView;
	/** 时间 */
	public TextView timeView;
	/** 内容 */
	public TextView contentView;
}

package cn.telbero.adapter.comment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 播放时间项视图容器
 */
final class PlayTimeViewHolder {
	/** 标题 */
	public TextView titleView;
	/** 图片 */
	public ImageView icon;
}

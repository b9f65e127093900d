/*
 * Caches a headline row's image, title and remark views for reuse.
 */
package cn.telbero.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HeadlinesViewHolder {

	/** 图标 **/
	public ImageView icon;
	/** 标题 **/
	public TextView title;
	/** 备注 **/
	public TextView remark;

}

/*
 * Caches a selectable row's name text and check icon for reuse.
 */
package cn.telbero.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SelectItemViewHolder {

	/** 标题 */
	public TextView title;

	/** 图标 */
	public ImageView icon;

}

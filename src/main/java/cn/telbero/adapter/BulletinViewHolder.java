/*
 * Caches the four views of a bulletin row, stored in the row's tag.
 */
package cn.telbero.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BulletinViewHolder {

	BulletinViewHolder() {
	}

	public ImageView imageView;
	public TextView contentView;
	public TextView titleView;
	public TextView dateView;

}

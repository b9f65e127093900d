/*
 * Caches the views of one news row, covering both the plain text layout and the image gallery
 * variant.
 */
package cn.telbero.adapter.news;

import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.widget.MyGallery;

final class NewsViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView remark;
	public TextView time;
	public ImageView typeIcon;
	public TextView galleryTitle;
	public MyGallery gallery;
}

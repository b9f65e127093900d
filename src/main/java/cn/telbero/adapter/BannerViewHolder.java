/*
 * Plain holder that caches the views of one banner row, so a recycled row can be refilled without
 * repeated lookups; it has no logic of its own.
 */
package cn.telbero.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.widget.MyGallery;

final class BannerViewHolder {

	public MyGallery gallery;
	public TextView countView;
	public Button actionButton;
	public ImageView icon;
	public TextView timeView;
	public TextView subtitleView;
	public TextView titleView;

	ViewGroup container;

	BannerViewHolder() {
	}

}

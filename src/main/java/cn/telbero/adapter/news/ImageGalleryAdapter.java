/*
 * Feeds an array of image URLs to a horizontal gallery, one image per cell, and can prefix each
 * URL with a base URL. Cell width is chosen from the screen width when a cell is first inflated.
 */
package cn.telbero.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.telbero.R;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;

public final class ImageGalleryAdapter extends BaseAdapter {
	private Context context;
	private String[] urls;
	private String baseUrl;
	
	public ImageGalleryAdapter(Context context, String[] urls) {
		this.context = context;
		this.urls = urls;
	}
	
	public ImageGalleryAdapter(Context context, String[] urls, String baseUrl) {
		this.context = context;
		this.urls = urls;
		this.baseUrl = baseUrl;
	}
	
	@Override
	public final int getCount() {
		return urls == null ? 0 : urls.length;
	}

	@Override
	public final Object getItem(int position) {
		return urls == null ? null : urls[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.image_gallery_item, null);
			
			int screenWidth = AppNavigator.getScreenWidth();
			// Width buckets: up to 320 gives 100, below 540 gives 125, below 720 gives 150,
			// anything else 175. For example, a screen 480 wide gets 125.
			if (screenWidth <= 320) {
				convertView.setLayoutParams(new Gallery.LayoutParams(100, LayoutParams.FILL_PARENT));
			} else if (screenWidth < 540) {
				convertView.setLayoutParams(new Gallery.LayoutParams(125, LayoutParams.FILL_PARENT));
			} else if (screenWidth < 720) {
				convertView.setLayoutParams(new Gallery.LayoutParams(150, LayoutParams.FILL_PARENT));
			} else {
				convertView.setLayoutParams(new Gallery.LayoutParams(175, LayoutParams.FILL_PARENT));
			}
			convertView.setPadding(0, 0, 0, 0);
		}
		
		// Out-of-range positions and null URLs return the cell unchanged.
		if (position >= urls.length) return convertView;
		
		String url = urls[position];
		if (url == null) return convertView;
		
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image_gallery_item_pic);
		// An image load starts only while the image view has no value under the
		// gallery_item_isload key. After the load starts, the cell view is marked with 1 under
		// that key.
		if (((Integer) (imageView.getTag(R.id.gallery_item_isload))) == null) {
			if (baseUrl == null) {
				ImageLoader.displayImage(url, imageView);
			} else {
				// The base URL is joined by plain concatenation, so it must carry any separator
				// itself.
				ImageLoader.displayImage(baseUrl + url, imageView);
			}
			convertView.setTag(R.id.gallery_item_isload, 1);
		} 
		return convertView;
	}
}

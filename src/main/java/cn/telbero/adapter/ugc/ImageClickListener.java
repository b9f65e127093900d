/*
 * Reports a tap on an image row to the adapter's PlayerEventListener through onProgress, passing
 * the row's path and position. The listener is read at click time.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

/**
 * 图片点击事件监听
 */
final class ImageClickListener implements View.OnClickListener {

	private final String path;
	private final int index;
	final ImageListAdapter owner;

	ImageClickListener(ImageListAdapter adapter, String path, int index) {
		this.owner = adapter;
		this.path = path;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		this.owner.listener.onProgress(path, index);
	}
}

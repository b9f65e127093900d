/*
 * Reports a tap on an image row's container to the adapter's PlayerEventListener through onSeek,
 * with the row's position.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

/**
 * 图片容器点击事件监听
 */
final class ImagePreviewListener implements View.OnClickListener {

	private final int index;
	final ImageListAdapter owner;

	ImagePreviewListener(ImageListAdapter adapter, int index) {
		this.owner = adapter;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		this.owner.listener.onSeek(index);
	}
}

/*
 * VideoView that takes its size from its layout alone.
 */
package cn.telbero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 播放前的广告视频（系统播放器），铺满所在区域
 */
public class ADVideoView extends VideoView {

	public ADVideoView(Context context) {
		super(context);
	}

	public ADVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With 0 as the default, getDefaultSize returns the spec size for exact and at-most specs,
		// ignoring the video's aspect ratio. An unspecified spec gives 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}

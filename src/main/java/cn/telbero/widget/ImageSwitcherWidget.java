/*
 * ImageSwitcher that shows a list of ads. It moves through them with show, which wraps the index,
 * loads the image into the switcher's next view and notifies the PageChangeListener. A
 * GestureDetector opens the current ad on a tap and moves one image on a horizontal fling. A
 * self-reposting runnable on a main-thread handler drives automatic switching.
 */
package cn.telbero.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;

/**
 * 焦点图轮播：显示一组推广图片，可左右滑动，自动切换时每SWITCH_MILLIS换一张；
 * 点击打开当前图片的链接
 */
public class ImageSwitcherWidget extends ImageSwitcher {

	private static final long SWITCH_MILLIS = 5000;

	private final List<AdvertiseImg> images = new ArrayList<AdvertiseImg>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int current;
	private int placeholder;
	private boolean autoSwitch;
	private PageChangeListener pageChangeListener;
	private final GestureDetector gestures;

	private final Runnable next = new Runnable() {
		public void run() {
			if (autoSwitch && images.size() > 1) {
				show(current + 1);
				handler.postDelayed(this, SWITCH_MILLIS);
			}
		}
	};

	public ImageSwitcherWidget(Context context) {
		this(context, null);
	}

	public ImageSwitcherWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector see the tap or fling that follows.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (current < images.size()) {
					AppNavigator.openAdvertise(images.get(current));
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Only flings more horizontal than vertical count. A leftward fling (negative vx)
				// moves to the next image.
				if (images.size() > 1 && Math.abs(vx) > Math.abs(vy)) {
					show(vx < 0 ? current + 1 : current - 1);
				}
				return true;
			}
		});
	}

	/** Slides the images in from the right. */
	public void initSwitcher() {
		setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
		setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right));
	}

	/** The placeholder drawable shows while an image loads (0 or less for none). */
	public void setImages(List<AdvertiseImg> list, int placeholder) {
		images.clear();
		if (list != null) {
			images.addAll(list);
		}
		// Negative placeholder values are stored as 0.
		this.placeholder = placeholder > 0 ? placeholder : 0;
		current = 0;
		if (!images.isEmpty()) {
			show(0);
		}
		// Applying the current setting again restarts the countdown for the new list.
		setAutoSwitch(autoSwitch);
	}

	public void setPageChangeListener(PageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	public void setAutoSwitch(boolean auto) {
		autoSwitch = auto;
		// Removing first leaves at most one pending runnable.
		handler.removeCallbacks(next);
		if (auto) {
			handler.postDelayed(next, SWITCH_MILLIS);
		}
	}


	private void show(int index) {
		int size = images.size();
		// Adding size before the second modulo keeps negative indexes in range: -1 with 3 images
		// gives 2.
		current = ((index % size) + size) % size;
		// getNextView is null when the switcher has no child views. The cast assumes every child
		// is an ImageView.
		ImageView view = (ImageView) getNextView();
		if (view != null) {
			ImageLoader.displayImage(images.get(current).getImg(), view, placeholder);
			showNext();
		}
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(current);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each event first. The superclass handles it only when the
		// detector does not consume it.
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}
}

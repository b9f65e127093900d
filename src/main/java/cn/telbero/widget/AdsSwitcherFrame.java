/*
 * Frame with one full-size image view that shows a list of ads in turn. A self-reposting runnable
 * on a main-thread handler drives the switching. setAds fills the list and shows the first ad, and
 * startSwitch starts the timer. The switching and stopped flags decide whether the runnable keeps
 * reposting.
 */
package cn.telbero.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;

/**
 * 顶部推广图：每SWITCH_MILLIS切换一张，点击打开其链接。
 * c() stops the switching for good (the screen is left), e() pauses it and d() resumes it.
 */
public class AdsSwitcherFrame extends FrameLayout {

	private static final long SWITCH_MILLIS = 4000;

	private final List<AdvertiseImg> ads = new ArrayList<AdvertiseImg>();
	private final ImageView imageView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int current;
	private boolean switching;
	private boolean stopped;

	private final Runnable next = new Runnable() {
		public void run() {
			// With one ad or none the runnable ends without reposting, so ads added later need
			// startSwitch or d() to restart the cycle.
			if (switching && !stopped && ads.size() > 1) {
				show(current + 1);
				handler.postDelayed(this, SWITCH_MILLIS);
			}
		}
	};

	public AdsSwitcherFrame(Context context) {
		this(context, null);
	}

	public AdsSwitcherFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Guards the case where setAds emptied the list and left current beyond its end.
				if (current < ads.size()) {
					AppNavigator.openAdvertise(ads.get(current));
				}
			}
		});
	}

	public void setAds(List<AdvertiseImg> list) {
		ads.clear();
		if (list != null) {
			ads.addAll(list);
		}
		if (!ads.isEmpty()) {
			show(0);
		}
	}

	public void startSwitch() {
		stopped = false;
		switching = true;
		// Removing first keeps a single pending chain even when startSwitch is called repeatedly.
		handler.removeCallbacks(next);
		handler.postDelayed(next, SWITCH_MILLIS);
	}

	public void c() {
		stopped = true;
		handler.removeCallbacks(next);
	}

	public void d() {
		// Resumes only after startSwitch and while c() has not stopped it. e() clears no flag, so
		// this restarts the timer after a pause.
		if (switching && !stopped) {
			handler.removeCallbacks(next);
			handler.postDelayed(next, SWITCH_MILLIS);
		}
	}

	public void e() {
		handler.removeCallbacks(next);
	}

	private void show(int index) {
		// Wraps past the end: current 2 with three ads shows index 0. Callers only reach this with
		// a non-empty list.
		current = index % ads.size();
		ImageLoader.displayImage(ads.get(current).getImg(), imageView);
	}
}

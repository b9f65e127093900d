/*
 * Places its children side by side, each as wide as the view, and scrolls to show one page at a
 * time. A touch is claimed once it moves more than 20 pixels sideways. On release, a drag longer
 * than a fifth of the width turns the page. Turning past the last page calls goToHome instead of
 * scrolling.
 */
package cn.telbero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页：子视图横向排成整屏的页，左右滑动翻页；在最后一页继续向左滑动时通知监听者
 */
public class MyScrollLayout extends ViewGroup {

	private int page;
	private float downX = -1;
	private ScrollLayoutListener listener;

	public MyScrollLayout(Context context) {
		this(context, null);
	}

	public MyScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(ScrollLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Re-applies the current page after layout, so the same page stays in view when the width
		// changes.
		scrollTo(page * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && Math.abs(ev.getX() - downX) > 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (downX >= 0) {
				float dx = ev.getX() - downX;
				// With a width of 1000, a swipe left of more than 200 pixels goes forward and a
				// swipe right of more than 200 goes back.
				if (dx < -getWidth() / 5) {
					snapTo(page + 1);
				} else if (dx > getWidth() / 5) {
					snapTo(page - 1);
				}
			}
			downX = -1;
			return true;
		}
		return true;
	}

	private void snapTo(int target) {
		if (target >= getChildCount()) {
			if (listener != null) {
				listener.goToHome();
			}
			return;
		}
		// Clamped at 0, so swiping back on the first page stays there.
		page = Math.max(0, target);
		scrollTo(page * getWidth(), 0);
	}
}

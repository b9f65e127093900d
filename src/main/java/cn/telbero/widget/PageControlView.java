/*
 * Draws one dot per page, centred in a row, and paints the current page's dot white and the rest
 * gray.
 */
package cn.telbero.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图的页码圆点，当前页为实心白点
 */
public class PageControlView extends LinearLayout {

	private int current;

	public PageControlView(Context context) {
		this(context, null);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void setPageCount(int count) {
		removeAllViews();
		// 8 dp in pixels. Each dot gets half that as a margin on both sides, so at density 2 the
		// dots are 16 px wide and 16 px apart.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			addView(dot, lp);
		}
		// Keeps the current page if it is still in range; otherwise it resets to 0.
		setCurrentPage(current < count ? current : 0);
	}

	public void setCurrentPage(int page) {
		current = page;
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == page ? Color.WHITE : Color.GRAY);
			getChildAt(i).setBackgroundDrawable(dot);
		}
	}

}

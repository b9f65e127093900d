package cn.telbero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间选择条：两个滑块选出min到max之间的一段，拖动时报告起止值
 */
public class RangeSeekBar extends View {

	private final int min;
	private final int max;
	private int start;
	private int end;
	private int dragging = -1;
	private TimeChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekBar(int min, int max, Context context) {
		super(context);
		this.min = min;
		this.max = Math.max(min, max);
		this.start = min;
		this.end = this.max;
	}

	public void setOnRangeChangeListener(TimeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				resolveSize((int) (40 * getResources().getDisplayMetrics().density), heightMeasureSpec));
	}

	private float radius() {
		return getHeight() / 3f;
	}

	private float xOf(int value) {
		float r = radius();
		return max == min ? r : r + (getWidth() - 2 * r) * (value - min) / (max - min);
	}

	private int valueAt(float x) {
		float r = radius();
		float ratio = (x - r) / Math.max(1f, getWidth() - 2 * r);
		return Math.round(min + Math.max(0f, Math.min(1f, ratio)) * (max - min));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(6);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
		paint.setColor(Color.rgb(229, 57, 53));
		canvas.drawLine(xOf(start), cy, xOf(end), cy, paint);
		canvas.drawCircle(xOf(start), cy, radius(), paint);
		canvas.drawCircle(xOf(end), cy, radius(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = start == end ? (event.getX() < xOf(start) ? 0 : 1)
					: (Math.abs(event.getX() - xOf(start)) <= Math.abs(event.getX() - xOf(end)) ? 0 : 1);
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (dragging >= 0) {
				int value = valueAt(event.getX());
				if (dragging == 0) {
					start = Math.min(value, end);
				} else {
					end = Math.max(value, start);
				}
				invalidate();
				if (listener != null) {
					listener.onTimeChanged(Integer.valueOf(start), Integer.valueOf(end));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dragging = -1;
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}

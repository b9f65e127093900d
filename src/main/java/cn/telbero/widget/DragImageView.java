/*
 * Image view in matrix scale mode whose matrix accumulates one-finger drags and two-finger
 * pinches. applyLayout resets the matrix so the image fits the width. Each move then adds a
 * translation or scale and reports it to the DragListener. The width comes from the activity's
 * window when setActivity was called, otherwise from the view.
 */
package cn.telbero.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片。While dragging it reports state 5 with the edge it has reached
 * (0 left, 1 right, 2 none); letting go reports state 0 with edge 9.
 */
public class DragImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	/**
	 * Touch state carried between events: the last single-finger position and the last distance
	 * between the first two pointers.
	 */
	private float lastX, lastY, lastSpan;
	private DragListener dragListener;
	private Activity activity;
	private int availableHeight;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	/** The activity whose window bounds the image. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** The height the window leaves for the image. */
	public void setKeyboardHeight(int height) {
		this.availableHeight = height;
	}

	/** Fits the image to the view's width and centres it in the available height. */
	public void applyLayout(View view) {
		Drawable d = getDrawable();
		int width = viewWidth();
		if (d == null || d.getIntrinsicWidth() <= 0 || width <= 0) {
			return;
		}
		// Example: width 1080 and a 540x800 image give scale 2 and height 1600. With
		// availableHeight 1920 the image moves down (1920 - 1600) / 2 = 160. An image taller than
		// the available height stays at the top.
		float scale = (float) width / d.getIntrinsicWidth();
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate(0, Math.max(0, (availableHeight - d.getIntrinsicHeight() * scale) / 2));
		setImageMatrix(matrix);
		view.invalidate();
	}

	private int viewWidth() {
		return activity != null ? activity.getWindow().getDecorView().getWidth() : getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Returning true for the down event keeps the rest of the gesture coming to this view.
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			// Continues the drag from the finger that stays down, so the image does not jump when
			// one of two fingers lifts. Only pointers 0 and 1 are considered.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				float s = span(event);
				// lastSpan is 0 after a release, which skips scaling until a span is recorded and
				// avoids dividing by zero.
				if (lastSpan > 0) {
					// Scales about the view centre by the change in finger distance; for example,
					// a span of 300 after 200 zooms by 1.5.
					matrix.postScale(s / lastSpan, s / lastSpan, getWidth() / 2f, getHeight() / 2f);
				}
				lastSpan = s;
			} else {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			setImageMatrix(matrix);
			if (dragListener != null) {
				dragListener.onDrag(5, edge());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastSpan = 0;
			if (dragListener != null) {
				dragListener.onDrag(0, 9);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private int edge() {
		Drawable d = getDrawable();
		if (d == null) {
			return 2;
		}
		float[] v = new float[9];
		matrix.getValues(v);
		float left = v[Matrix.MTRANS_X];
		// Example: scale 2, image width 540 and left -100 give right 980. In a 1080-wide window
		// that reports edge 1.
		float right = left + d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
		// The left edge wins when both edges are inside the view.
		if (left >= 0) {
			return 0;
		}
		if (right <= viewWidth()) {
			return 1;
		}
		return 2;
	}

	private static float span(MotionEvent e) {
		float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}

/*
 * Turns raw touches on an ImageShowFragment into gestures, keeping the start point, end point and
 * a drag flag on the fragment. On release, a horizontal move of more than 3 pixels asks the
 * listener for the next or previous image, and a vertical move is consumed. A tap toggles the
 * controls, or opens ImageActivity with the image URL when there is no listener.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.telbero.activity.ImageActivity;

final class ImageTouchListener implements View.OnTouchListener {
    
	final ImageShowFragment owner;
	
	ImageTouchListener(ImageShowFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// A second pointer, as in a pinch, marks the gesture as a drag, so its release does
		// nothing.
		if (motionEvent.getPointerCount() > 1) {
			owner.dragging = true;
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.touchStartX = (int) motionEvent.getX();
			owner.touchStartY = (int) motionEvent.getY();
			owner.touchOffsetX = 0;
			owner.touchOffsetY = 0;
			owner.dragging = false;
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.touchOffsetX = (int) motionEvent.getX();
			owner.touchOffsetY = (int) motionEvent.getY();
			int offsetX = owner.touchOffsetX - owner.touchStartX;
			int offsetY = owner.touchOffsetY - owner.touchStartY;
			if (owner.dragging) {
				return true;
			} else if (offsetX < -3) {
				if (owner.listener != null) {
					owner.listener.showNext();
				} else {
					return true;
				}
			} else if (offsetX > 3) {
				if (owner.listener != null) {
					owner.listener.showPrevious();
				} else {
					return true;
				}
			} else if (offsetY < -3 || offsetY > 3) {
				return true;
			} else {
				owner.touchStartX = 0;
				owner.touchStartY = 0;
				if (owner.listener != null) {
					owner.listener.toggleControls();
				} else {
					Intent intent = new Intent(owner.getContext(), ImageActivity.class);
					intent.putExtra("img", owner.imageUrl);
					owner.startActivity(intent);
				}
			}
		}
		return false;
	}
	
}

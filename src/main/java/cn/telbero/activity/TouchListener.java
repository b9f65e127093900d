package cn.telbero.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the movie picture shows the controls, or hides them when they show.
 */
final class TouchListener implements View.OnTouchListener {
	final MPlayerActivity activity;

	TouchListener(MPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.loadingView.getVisibility() == View.GONE) {
			if (activity.controlBar != null && activity.controlBar.getVisibility() == View.VISIBLE) {
				activity.hideHandler.sendEmptyMessage(1001);
			} else {
				activity.showControls();
			}
		}
		return false;
	}
}

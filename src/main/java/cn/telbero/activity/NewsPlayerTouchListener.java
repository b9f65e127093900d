/*
 * Touch listener for the news player surface. On each finger-down it toggles the controls, but
 * only once loading has finished.
 */
package cn.telbero.activity;

import android.view.MotionEvent;
import android.view.View;

final class NewsPlayerTouchListener implements View.OnTouchListener {
	
	final NewsVtmPlayerActivity activity;
	NewsPlayerTouchListener(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Any visibility other than GONE counts as still loading, so INVISIBLE also blocks the
			// toggle.
			if(activity.loadingView.getVisibility() == View.GONE) {
				// controlLayout alone decides the toggle. Hiding also hides controlBar and
				// fullscreenButton when they exist.
				if(activity.controlLayout.getVisibility() == View.GONE) {
					activity.showControls();
				} else {
					activity.controlLayout.setVisibility(View.GONE);
					if (activity.controlBar != null) 
						activity.controlBar.setVisibility(View.GONE);
					if (activity.fullscreenButton != null) 
						activity.fullscreenButton.setVisibility(View.GONE);
				}
			}
			break;
		}

		// Returning false leaves the event unconsumed, so the view and other listeners still
		// receive it.
		return false;
	}

}

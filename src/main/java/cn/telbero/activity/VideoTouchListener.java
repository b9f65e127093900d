/*
 * On a finger-down, and only while the loading view is gone, a showing control bar is hidden and
 * otherwise the controls are shown.
 */
package cn.telbero.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the movie picture shows the controls, or hides them when they show.
 */
final class VideoTouchListener implements View.OnTouchListener {
   final MVtmPlayerActivity activity;

   VideoTouchListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_DOWN && this.activity.loadingView.getVisibility() == View.GONE) {
         if(this.activity.controlBar != null && this.activity.controlBar.getVisibility() == View.VISIBLE) {
            // The hide is queued as message 1001 on the activity's control handler, so it runs
            // after this touch callback returns.
            this.activity.controlHandler.sendEmptyMessage(1001);
         } else {
            this.activity.showControls();
         }
      }
      // Returning false leaves the event unconsumed, so the view still gets its own touch
      // handling.
      return false;
   }
}

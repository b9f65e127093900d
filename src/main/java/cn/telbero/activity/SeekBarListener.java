/*
 * Moves playback by percentage of the movie's duration, but only once the user lets go of the bar.
 * The activity's tracking flag is true from touch start to release.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

/**
 * Dragging the seek bar (a percentage of the movie) moves playback there when let go.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
   final MVtmPlayerActivity activity;

   SeekBarListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
   }

   public final void onStartTrackingTouch(SeekBar seekBar) {
      this.activity.tracking = true;
   }

   public final void onStopTrackingTouch(SeekBar seekBar) {
      this.activity.tracking = false;
      // Progress is read as a percentage: 40 on a duration of 300000 seeks to 120000. A missing
      // view or a zero duration skips the seek.
      if(this.activity.videoView != null && this.activity.duration > 0L) {
         this.activity.videoView.seekTo(this.activity.duration * seekBar.getProgress() / 100L);
      }
   }
}

/*
 * Keeps MVtmPlayerActivity's played time, its label and its seek bar in step with videoView each
 * time a 4001 message arrives.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 4001, once a second while playing: the played time and the seek bar follow the video.
 */
final class PlayerHandler extends Handler {
   final MVtmPlayerActivity activity;

   PlayerHandler(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      if(msg.what == 4001 && this.activity.videoView != null) {
         this.activity.playedTime = this.activity.videoView.getPlayPosition();
         this.activity.currentTimeText.setText(MVtmPlayerActivity.formatTime(this.activity.playedTime));
         // The bar is skipped while the user drags it (tracking) or while duration is still zero
         // or less. Example: playedTime 45 of duration 180 gives 45*100/180 = 25.
         if(this.activity.duration > 0L && !this.activity.tracking) {
            this.activity.seekBar.setProgress((int)(this.activity.playedTime * 100L / this.activity.duration));
         }
      }
   }
}

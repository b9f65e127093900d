package cn.telbero.activity;

import io.vov.vitamio.MediaPlayer;

/**
 * An episode has played to its end: the next one starts.
 */
final class VideoStateListener implements MediaPlayer.OnCompletionListener {
   final MVtmPlayerActivity activity;

   VideoStateListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCompletion(MediaPlayer mp) {
      this.activity.playVideo(this.activity.videoId, 1);
   }
}

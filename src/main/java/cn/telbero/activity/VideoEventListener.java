package cn.telbero.activity;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.listener.PlayerErrorListener;

/**
 * Vitamio can't play the movie: the CoreLib movie player takes over.
 */
final class VideoEventListener implements PlayerErrorListener {
   final MVtmPlayerActivity activity;

   VideoEventListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void failAndComplete(MediaPlayer mp) {
      this.activity.fallbackToMPlayer();
   }
}

package cn.telbero.activity;

import android.net.Uri;
import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

/**
 * Sets up the Vitamio decoder off the UI thread, then opens the movie at seekPosition; if the
 * decoder can't be set up, the CoreLib movie player takes over.
 */
final class PrepareVideoTask extends AsyncTask<Object, Object, Boolean> {
   final MVtmPlayerActivity activity;

   PrepareVideoTask(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Boolean doInBackground(Object... params) {
      try {
         Vitamio.initialize(this.activity.getApplicationContext());
         return Boolean.TRUE;
      } catch (Exception e) {
         return Boolean.FALSE;
      }
   }

   @Override
   protected final void onPostExecute(Boolean ready) {
      if(!ready.booleanValue() || this.activity.videoView == null) {
         this.activity.fallbackToMPlayer();
         return;
      }
      this.activity.videoView.setPlayable(true);
      this.activity.videoView.setVideoUri(Uri.parse(this.activity.videoUrl));
      this.activity.videoView.seekTo(this.activity.seekPosition);
      this.activity.videoView.startPlay();
   }
}

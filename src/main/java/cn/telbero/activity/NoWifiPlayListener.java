package cn.telbero.activity;

/**
 * \u201c\u7ee7\u7eed\u201d on the mobile-data warning: the movie starts.
 */
final class NoWifiPlayListener implements Runnable {
   final MVtmPlayerActivity activity;

   NoWifiPlayListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.startPlay();
   }
}

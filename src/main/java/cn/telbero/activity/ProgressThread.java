package cn.telbero.activity;

/**
 * Sends 4001 to the movie player once a second while it plays, until it stops.
 */
final class ProgressThread extends Thread {
   final MVtmPlayerActivity activity;

   ProgressThread(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      while(!this.activity.stopped && !this.activity.isFinishing()) {
         if(!this.activity.pausedByUser) {
            this.activity.handler.sendEmptyMessage(4001);
         }
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            return;
         }
      }
   }
}

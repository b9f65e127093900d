package cn.telbero.activity;

import cn.telbero.bean.asys.MPlayTimeVo;

/**
 * \u201c\u662f\u201d: the last episode played goes on from where it stopped.
 */
final class ResumePlayListener implements Runnable {
   final MVtmPlayerActivity activity;
   private final MPlayTimeVo playTime;

   ResumePlayListener(MVtmPlayerActivity activity, MPlayTimeVo playTime) {
      this.activity = activity;
      this.playTime = playTime;
   }

   @Override
   public final void run() {
      this.activity.seekPosition = this.playTime.getTime();
      this.activity.playVideo(this.playTime.getVid(), 0);
   }
}

/*
 * Restarts the episode recorded in playTime from its beginning. seekPosition is zeroed before
 * playVideo is called with playTime's vid, so no saved position is reused.
 */
package cn.telbero.activity;

import cn.telbero.bean.asys.MPlayTimeVo;

/**
 * \u201c\u91cd\u65b0\u5f00\u59cb\u201d: the last episode played starts over.
 */
final class RestartPlayListener implements Runnable {
   final MVtmPlayerActivity activity;
   private final MPlayTimeVo playTime;

   RestartPlayListener(MVtmPlayerActivity activity, MPlayTimeVo playTime) {
      this.activity = activity;
      this.playTime = playTime;
   }

   @Override
   public final void run() {
      this.activity.seekPosition = 0L;
      this.activity.playVideo(this.playTime.getVid(), 0);
   }
}

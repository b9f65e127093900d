/*
 * Counts the ad down once a second: it sends 6011 to the activity's handler, sleeps, and
 * decrements adDuration. It stops when adDuration drops below 0 or adVideoView becomes null.
 */
package cn.telbero.activity;

final class ProgressTickThread extends Thread {
    final PlaybackPreparedListener listener;

    ProgressTickThread(PlaybackPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // For example, an adDuration of 3 yields messages at 3, 2, 1 and 0, four in all, and
        // leaves it at -1.
        while (this.listener.activity.adDuration >= 0 && this.listener.activity.adVideoView != null) {
            this.listener.activity.handler.sendEmptyMessage(6011);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            if (this.listener.activity.adVideoView != null) {
                PlayerVtmActivity playerVtmActivity = this.listener.activity;
                playerVtmActivity.adDuration = playerVtmActivity.adDuration - 1;
            } else {
                return;
            }
        }
    }
}

/*
 * Runs an ad countdown off the UI thread, sending 6011 to the activity's uiHandler and lowering
 * the shared adSeconds once a second.
 */
package cn.telbero.activity;

final class CountdownThread extends Thread {
    final PlayerRtmpActivity activity;

    CountdownThread(PlayerRtmpActivity paramPlayerRtmpActivity) {
        this.activity = paramPlayerRtmpActivity;
    }

    // Ticks the ad countdown once per second while the countdown view exists.
    public final void run() {
        // Starting from 3, four ticks go out (3, 2, 1, 0), then the value reaches -1 and the loop
        // ends.
        while ((this.activity.adSeconds >= 0) && (this.activity.adCountdownView != null)) {
            this.activity.uiHandler.sendEmptyMessage(6011);
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            if (this.activity.adCountdownView == null) {
                break;
            }
            this.activity.adSeconds -= 1;
        }
    }
}

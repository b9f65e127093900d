/*
 * Defers PlayerRtmpActivity.startPlay to whichever thread or handler runs this Runnable.
 */
package cn.telbero.activity;

final class RtmpStartRunnable implements Runnable {
    final PlayerRtmpActivity activity;

    RtmpStartRunnable(PlayerRtmpActivity paramPlayerRtmpActivity) {
        this.activity = paramPlayerRtmpActivity;
    }

    public final void run() {
        this.activity.startPlay();
    }
}

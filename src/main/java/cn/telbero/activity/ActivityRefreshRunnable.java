/*
 * Wraps a call to PlayerVtmActivity.setupVideoView in a Runnable so it can be handed to code that
 * runs Runnables later.
 */
package cn.telbero.activity;

final class ActivityRefreshRunnable implements Runnable {
    final PlayerVtmActivity activity;

    ActivityRefreshRunnable(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setupVideoView();
    }
}

/*
 * Closes the activity reached through its PlayerVtmHandler, so a dialog action can end the player.
 */
package cn.telbero.activity;

final class VtmFinishRunnable implements Runnable {
    final PlayerVtmHandler handler;

    VtmFinishRunnable(PlayerVtmHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        this.handler.activity.finish();
    }
}

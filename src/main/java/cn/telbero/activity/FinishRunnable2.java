package cn.telbero.activity;

final class FinishRunnable2 implements Runnable {
    final PlayerVtmHandler handler;

    FinishRunnable2(PlayerVtmHandler handler) {
        this.handler = handler;
    }

    /**
     * Finishes the activity that owns the handler which created this runnable.
     */
    public final void run() {
        this.handler.activity.finish();
    }
}

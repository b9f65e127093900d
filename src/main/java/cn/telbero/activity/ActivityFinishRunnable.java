/*
 * Closes the VideoEditActivity held by the given handler when run; VideoEditHandler passes it as a
 * dialog callback.
 */
package cn.telbero.activity;

final class ActivityFinishRunnable implements Runnable {
    final VideoEditHandler handler;

    ActivityFinishRunnable(VideoEditHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.finish();
    }
}

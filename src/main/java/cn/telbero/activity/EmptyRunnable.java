/*
 * A Runnable whose run does nothing; it only keeps a VideoShootActivity reference.
 */
package cn.telbero.activity;

final class EmptyRunnable implements Runnable {
    final VideoShootActivity activity;

    EmptyRunnable(VideoShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}

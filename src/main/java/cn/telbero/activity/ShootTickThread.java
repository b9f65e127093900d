/*
 * While recording is true, it sends message 1 to the activity's handler about once a second;
 * ShootTimerHandler counts those into elapsedSeconds.
 */
package cn.telbero.activity;

final class ShootTickThread extends Thread {
    final VideoShootActivity activity;

    ShootTickThread(VideoShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // After recording turns false, the loop ends at its next check, up to a second later.
        while (this.activity.recording) {
            this.activity.handler.sendEmptyMessage(1);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
        }
    }
}

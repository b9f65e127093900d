/*
 * Waits delaySeconds in one-second sleeps, then sends message 5 so that HomeHandler ends the
 * welcome screen.
 */
package cn.telbero.activity;

final class WelcomeDelayThread extends Thread {
    final WelcomeImageListener listener;
    private final int delaySeconds;

    WelcomeDelayThread(WelcomeImageListener listener, int delaySeconds) {
        this.listener = listener;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final void run() {
        int i = 0;
        // A zero or negative delay sends the message at once, and an interrupted sleep still
        // counts as a full step.
        while (i < this.delaySeconds) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            i++;
        }
        this.listener.activity.handler.sendEmptyMessage(5);
    }
}

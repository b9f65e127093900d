/*
 * Watchdog for VitamioInitTask: it polls every 100 ms until vitamioReady is set. If 10 or more
 * whole seconds pass since vitamioStartTime, it sends 8003 to the activity's handler and stops.
 */
package cn.telbero.activity;

final class InitTimeoutThread extends Thread {
    final VitamioInitTask task;

    InitTimeoutThread(VitamioInitTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        while (!this.task.activity.vitamioReady) {
            // Both sides are in seconds, since vitamioStartTime is stored as milliseconds divided
            // by 1000.
            if (System.currentTimeMillis() / 1000 - this.task.activity.vitamioStartTime >= 10) {
                this.task.activity.handler.sendEmptyMessage(8003);
                return;
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }
}

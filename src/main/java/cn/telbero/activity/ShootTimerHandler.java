/*
 * Turns each message 1 from ShootTickThread into one more elapsed second, shows it as mm:ss in
 * timeView, and stops recording at 180 seconds.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;

final class ShootTimerHandler extends Handler {
    final VideoShootActivity activity;

    ShootTimerHandler(VideoShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.elapsedSeconds = this.activity.elapsedSeconds + 1;
                // Recording is limited to 180 seconds
                if (this.activity.elapsedSeconds < 180) {
                    // Only one leading zero is added to the minutes, which fits because minutes
                    // stay between 0 and 2 below 180 seconds. For example, 75 gives 01:15 and 65
                    // gives 01:05.
                    int min = this.activity.elapsedSeconds / 60;
                    int sec = this.activity.elapsedSeconds % 60;
                    String timeStr = "0" + min;
                    if (sec < 10) {
                        timeStr = new StringBuilder(String.valueOf(timeStr)).append(":0").append(sec).toString();
                    } else {
                        timeStr = new StringBuilder(String.valueOf(timeStr)).append(":").append(sec).toString();
                    }
                    this.activity.timeView.setText(timeStr);
                    this.activity.timeView.setTextColor(this.activity.getResources().getColor(2131165186));
                    return;
                }
                // From 180 on, each tick that still arrives sets the other text color and calls
                // stopRecording again.
                this.activity.timeView.setTextColor(this.activity.getResources().getColor(2131165184));
                this.activity.stopRecording();
            default:
        }
    }
}

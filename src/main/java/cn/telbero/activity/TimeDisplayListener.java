/*
 * Shows a trim range's start and end, given in seconds, as m:ss in the VideoEditActivity's two
 * time views.
 */
package cn.telbero.activity;

import android.widget.TextView;

import cn.telbero.widget.TimeChangeListener;

final class TimeDisplayListener implements TimeChangeListener {
    final VideoEditActivity activity;

    TimeDisplayListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeChanged(Object startTime, Object endTime) {
        // Both values must be non-null Integers, or the cast or the unboxing throws.
        Integer start = (Integer) startTime;
        Integer end = (Integer) endTime;
        int startMin = start.intValue() / 60;
        // Seconds are always two digits and minutes are unpadded. For example, 125 shows as 2:05
        // and 45 as 0:45, and the zero-minute branch gives the same text the other branch would.
        if (startMin > 0) {
            TextView startTimeView = this.activity.startTimeView;
            StringBuilder append = new StringBuilder (String.valueOf(startMin));
            append.append(":");

            startTimeView.setText(append.append(String.format("%02d", start.intValue() % 60)).toString());
        } else {
            this.activity.startTimeView.setText("0:" + String.format("%02d", start.intValue() % 60));
        }
        int endMin = end.intValue() / 60;
        if (endMin > 0) {
            TextView endTimeView = this.activity.endTimeView;
            StringBuilder append2 = new StringBuilder(String.valueOf(endMin));
            append2.append(":");
            endTimeView.setText(append2.append(String.format("%02d", end.intValue() % 60)).toString());
            return;
        }
        this.activity.endTimeView.setText("0:" + String.format("%02d", end.intValue() % 60));
    }
}

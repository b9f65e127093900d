/*
 * Ties a seek bar to the RTMP player's volume. Only user drags count: each one cancels the dismiss
 * timer and passes the progress straight to setVolume, while programmatic changes and touch start
 * or stop are ignored.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

final class RtmpSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerRtmpActivity activity;

    RtmpSeekListener(PlayerRtmpActivity paramPlayerRtmpActivity) {
        this.activity = paramPlayerRtmpActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (fromUser) {
            this.activity.cancelDismissTimer();
            this.activity.setVolume(progress);
        }
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}

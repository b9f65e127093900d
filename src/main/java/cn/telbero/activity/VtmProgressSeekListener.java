/*
 * Seeks the VideoView to the progress value, taken as milliseconds, only when the user drags and
 * the media is not live. The handler's 1000 ticks set progress from code, not from the user, so
 * they never trigger a seek; touch start and stop have no effect.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

final class VtmProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerVtmActivity activity;

    VtmProgressSeekListener(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if ((!this.activity.live) && (fromUser)) {
            this.activity.videoView.seekTo(progress);
        }
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
        if (this.activity.live) {
        }
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
        if (this.activity.live) {
        }
    }
}

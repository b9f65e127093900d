/*
 * Maps user drags on a seek bar to PlayerVtmActivity.setVolume and removes any pending 1001
 * message, so the auto-hide does not close the controls mid-drag. Programmatic changes are
 * ignored.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

final class VtmSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerVtmActivity activity;

    VtmSeekListener(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (fromUser) {
            this.activity.handler.removeMessages(1001);
            this.activity.setVolume(progress);
        }
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}

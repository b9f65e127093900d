package cn.telbero.activity;

import android.widget.SeekBar;

final class VtmSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerVtmActivity activity;

    VtmSeekListener(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Only user drags act. Progress set from code reports fromUser false and is ignored.
        if (fromUser) {
            PlayerVtmActivity.access$3000(this.activity);
            PlayerVtmActivity.access$5200(this.activity, progress);
        }
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}

/*
 * Seek bar listener that turns a user drag, given as a percentage, into a seek on the video. It
 * does nothing for local playback or before the total length is known.
 */
package cn.telbero.activity;

import android.widget.SeekBar;

final class NewsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final NewsVtmPlayerActivity activity;
	NewsSeekBarListener(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	if (activity.local) 
    		return;
    	// setProgress calls from the 4001 refresh arrive with fromUser false and are skipped.
    	// playPosition < 1 rules out an unknown length.
    	if (!fromUser || activity.playPosition < 1) 
    		return;

    	// progress is a percentage of the total length in playPosition: 25 with 120000 ms seeks to
    	// 30000. The product is computed as a long.
    	long adjustedPosition = ((progress * activity.playPosition) / 100L);

    	activity.videoView.seekTo(adjustedPosition);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    	if (activity.local) {
    	}
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    	if (activity.local) {
    	}
    }

}

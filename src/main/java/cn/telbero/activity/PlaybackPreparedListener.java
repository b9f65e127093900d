/*
 * When the platform player has prepared the ad video, it hides the loading text and bar, starts
 * ProgressTickThread to count adDuration down, and then starts adVideoView.
 */
package cn.telbero.activity;

import android.media.MediaPlayer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerVtmActivity activity;

    PlaybackPreparedListener(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.activity.loadingText.setVisibility(8);
        this.activity.loadingText.setVisibility(8);
        this.activity.loadingBar.setVisibility(8);
        new ProgressTickThread(this).start();
        this.activity.adVideoView.start();
    }
}

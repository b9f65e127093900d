/*
 * At the end of preview playback, it resets the editor's playback state, sets the play button's
 * background and releases the player, which cannot be used after release.
 */
package cn.telbero.activity;

import android.media.MediaPlayer;

final class VideoEditCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoEditActivity activity;

    VideoEditCompletionListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        VideoEditActivity.resetPlayback(this.activity);
        this.activity.playButton.setBackgroundResource(2130837771);
        mp.release();
    }
}

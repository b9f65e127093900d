/*
 * When the platform player finishes, it calls resetVideo(true) on the activity;
 * SystemPlayerErrorListener makes the same call after an error.
 */
package cn.telbero.activity;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerVtmActivity activity;

    PlayerCompletionListener(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.activity.resetVideo(true);
    }
}

/*
 * On a platform player error, it stops adVideoView and calls resetVideo(true).
 */
package cn.telbero.activity;

import android.media.MediaPlayer;

final class SystemPlayerErrorListener implements MediaPlayer.OnErrorListener {
    final PlayerVtmActivity activity;

    SystemPlayerErrorListener(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        this.activity.adVideoView.stopPlayback();
        this.activity.resetVideo(true);
        // Returning false marks the error as not handled, which under the Android MediaPlayer
        // contract makes the player invoke its completion listener, if one is set.
        return false;
    }
}

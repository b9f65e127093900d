package cn.telbero.activity;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * While the player stalls to buffer the loading indicator shows; it hides when playback goes on.
 */
final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final PlayerVtmActivity activity;

    VideoInfoListener(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.activity.loadingBar.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            this.activity.loadingBar.setVisibility(View.GONE);
        }
        return true;
    }
}

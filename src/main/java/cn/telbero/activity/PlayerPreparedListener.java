/*
 * When the Vitamio player is prepared, it starts PlayStartThread to record the play and sends
 * message 1000 to the activity's handler without waiting for that thread.
 */
package cn.telbero.activity;

import io.vov.vitamio.MediaPlayer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerVtmActivity activity;

    PlayerPreparedListener(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        new PlayStartThread(this).start();
        this.activity.handler.sendEmptyMessage(1000);
    }
}

/*
 * On a playback failure, it reports through ExceptionReportThread and requests finalization and a
 * collection, ignoring anything they throw. It then sends 8003, the same code InitTimeoutThread
 * sends when init times out.
 */
package cn.telbero.activity;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.listener.PlayerErrorListener;

final class PlaybackFailureHandler implements PlayerErrorListener {
    final PlayerVtmActivity activity;

    PlaybackFailureHandler(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void failAndComplete(MediaPlayer mp) {
        new ExceptionReportThread(this).start();
        try {
            Runtime.getRuntime().runFinalization();
            System.gc();
        } catch (Exception | Error e) {
        }
        this.activity.handler.sendEmptyMessage(8003);
    }
}

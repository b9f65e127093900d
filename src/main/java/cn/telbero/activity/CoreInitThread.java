/*
 * Prepares the RTMP player off the calling thread in a fixed order: it gets the CoreLib instance,
 * registers the activity's event handler with EventManager, releases the library and then calls
 * initPlayer.
 */
package cn.telbero.activity;

import org.video.stream.CoreLib;
import org.video.stream.EventManager;

final class CoreInitThread extends Thread {
    final PlayerRtmpActivity activity;

    CoreInitThread(PlayerRtmpActivity paramPlayerRtmpActivity) {
        this.activity = paramPlayerRtmpActivity;
    }

    public final void run() {
        try {
            this.activity.coreLib = CoreLib.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // If getInstance throws, the activity is finished before any handler is registered.
            this.activity.finish();
            return;
        }
        EventManager.getIntance().addHandler(this.activity.eventHandler);
        try {
            // Both Exceptions and Errors from release are swallowed, so initPlayer is still
            // reached when release fails.
            this.activity.coreLib.release();
        } catch (Exception e) {
        } catch (Error error) {
        }
        try {
            this.activity.initPlayer();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

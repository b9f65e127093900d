/*
 * Stops ShareSDK with PlayerVtmActivity's base context on a separate thread, in the same way as
 * ShareStopThread does for the RTMP player.
 */
package cn.telbero.activity;

import cn.sharesdk.framework.ShareSDK;

final class VtmShareStopThread extends Thread {
    final PlayerVtmActivity activity;

    VtmShareStopThread(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    public final void run() {
        ShareSDK.stopSDK(this.activity.getBaseContext());
    }
}

/*
 * Calls ShareSDK.stopSDK with the activity's base context on its own thread, keeping that call off
 * the caller's thread.
 */
package cn.telbero.activity;

import cn.sharesdk.framework.ShareSDK;

final class ShareStopThread extends Thread {
    final PlayerRtmpActivity activity;

    ShareStopThread(PlayerRtmpActivity paramPlayerRtmpActivity) {
        this.activity = paramPlayerRtmpActivity;
    }

    public final void run() {
        ShareSDK.stopSDK(this.activity.getBaseContext());
    }
}

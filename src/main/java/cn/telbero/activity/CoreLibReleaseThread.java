/*
 * Calls release on the given CoreLib from a separate thread, so the code that starts the thread
 * does not wait for the release to finish; the HomeActivity reference is only stored.
 */
package cn.telbero.activity;

import org.video.stream.CoreLib;

final class CoreLibReleaseThread extends Thread {
    final HomeActivity activity;

    private final CoreLib lib;

    CoreLibReleaseThread(HomeActivity activity, CoreLib lib) {
        this.activity = activity;
        this.lib = lib;
    }

    @Override
    public final void run() {
        this.lib.release();
    }
}

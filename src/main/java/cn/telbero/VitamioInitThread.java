/*
 * Background thread started by SplashActivity: after a 300 ms pause it checks whether Vitamio is
 * initialized and sets YrtApp's autoUpdate to match. It then marks the plugin ready and saves 2
 * through PrefsUtils.saveSupportRtmpLib.
 */
package cn.telbero;

import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PrefsUtils;

import io.vov.vitamio.Vitamio;

final class VitamioInitThread extends Thread {
	final SplashActivity activity;
	private final YrtApp app;

	VitamioInitThread(SplashActivity activity, YrtApp app) {
		this.activity = activity;
		this.app = app;
	}

	public final void run() {
		try {
			sleep(300);
			if (Vitamio.isInitialized(activity)) {
				app.setAutoUpdate(true);
				AppNavigator.markInitialized();
			} else {
				app.setAutoUpdate(false);
			}
			// An exception from sleep or the check skips this, so pluginReady stays false and
			// shouldAutoUpdate keeps returning false.
			app.setPluginReady(true);
			PrefsUtils.saveSupportRtmpLib(activity, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

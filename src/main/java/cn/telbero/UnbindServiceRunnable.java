/*
 * Unbinds the splash screen's current update service connection, if there is one, and ignores any
 * error; it runs on resume and on the back-key exit.
 */
package cn.telbero;

final class UnbindServiceRunnable implements Runnable {
	final SplashActivity activity;

	UnbindServiceRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (activity.serviceConnection != null) {
			try {
				activity.unbindService(activity.serviceConnection);
			} catch (Exception e) {
			}
		}
	}
}

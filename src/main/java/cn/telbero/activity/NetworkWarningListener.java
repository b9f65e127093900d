package cn.telbero.activity;

/**
 * “继续”on the mobile-data warning: the movie player starts.
 */
final class NetworkWarningListener implements Runnable {
	final MPlayerActivity activity;

	NetworkWarningListener(MPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.initPlayer();
	}
}

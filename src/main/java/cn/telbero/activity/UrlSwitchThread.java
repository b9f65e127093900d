/*
 * On its own thread, stops the player if it is playing and then loads the activity's current
 * videoUrl, which VideoSwitchRunnable sets before starting this thread.
 */
package cn.telbero.activity;

final class UrlSwitchThread extends Thread {

	final VideoSwitchRunnable task;

	UrlSwitchThread(VideoSwitchRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (task.activity.isPlaying) {
			task.activity.mediaPlayer.stop();
		}
		new StringBuilder("====switch url:").append(task.activity.videoUrl);
		task.activity.mediaPlayer.readMedia(task.activity.videoUrl);
	}
	
}

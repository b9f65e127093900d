package cn.telbero.activity;

import cn.telbero.bean.asys.MPlayTimeVo;

final class UpdatePlayTimeTask implements Runnable {
	final MPlayerActivity activity;
	private final MPlayTimeVo timeVo;

	UpdatePlayTimeTask(MPlayerActivity mplayeractivity, MPlayTimeVo mplaytimevo) {
		activity = mplayeractivity;
		timeVo = mplaytimevo;
	}

	public final void run() {
		// seekTime is assigned before playVideo runs for the stored video id.
		activity.seekTime = timeVo.getTime();
		activity.playVideo(timeVo.getVid(), 0);
	}
}

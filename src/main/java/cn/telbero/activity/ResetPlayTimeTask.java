package cn.telbero.activity;

import cn.telbero.bean.asys.MPlayTimeVo;

final class ResetPlayTimeTask implements Runnable {
	final MPlayerActivity activity;
	private final MPlayTimeVo timeVo;

	ResetPlayTimeTask(MPlayerActivity mplayeractivity, MPlayTimeVo mplaytimevo) {
		activity = mplayeractivity;
		timeVo = mplaytimevo;
	}

	public final void run() {
		// seekTime is cleared to zero before playVideo runs for this video id.
		activity.seekTime = 0L;
		activity.playVideo(timeVo.getVid(), 0);
	}
}

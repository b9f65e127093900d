/*
 * Switches playback to the video in the given VideoInfo. It sets the title, id and play URL, and
 * only when the URL resolves does it highlight the channel, show a progress dialog, refresh the
 * video info, reset progress, report the play and start UrlSwitchThread to load the media.
 */
package cn.telbero.activity;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.StatisticsUtils;

/**
 * 视频切换
 * 
 *
 */
final class VideoSwitchRunnable implements Runnable {

	private final VideoInfo info;
	
	final PlayerRtmpActivity activity;

	VideoSwitchRunnable(PlayerRtmpActivity activity, VideoInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void run() {

		activity.comments = null;

		// 更新标题
		activity.videoName = info.getName();
		activity.titleText.setText(activity.videoName);

		activity.videoUrl = info.getUrl();
		activity.videoId = info.getId();
		activity.videoUrl = AppFileUtils.encodeUrlPath(activity.videoUrl);
		// The URL is path-encoded before getPlayUrl resolves it; a null result stops here, with
		// the comments cleared and the new name and id already set.
		activity.videoUrl = activity.getPlayUrl(activity.videoUrl);

		if (activity.videoUrl != null) {

			// 更新当前点击状态
			if (activity.channelAdapter != null) {
				activity.channelAdapter.setSelectedId(Long.valueOf(activity.videoId));
				activity.channelAdapter.notifyDataSetChanged();
			}

			// 显示准备就绪提示
			DialogUtils.showProgressDialog(false, "正在链接【"
					+ activity.videoName + "】 频道...");

			activity.updateVideoInfo();
			
			activity.videoIcon = info.getIcon();
			activity.createTime = info.getCreateTime();

			activity.onVideoSwitch();

			// 重置进度信息
			activity.videoLength = 0l;
			// Length and time are zeroed so that progress updates show no stale values until
			// buffering reads the new length.
			activity.currentTime = 0l;

			// 上报播放统计
			StatisticsUtils.reportVideoPlay(activity.videoId, activity.videoName, activity.videoType);

			// 开启线程切换播放地址
			new UrlSwitchThread(this).start();
		}
	}
}

/*
 * Reacts to player events read from the message bundle's event key, using PlayerRtmpActivity's
 * fields directly. A buffering event either updates the loading text or, from 98 up, closes the
 * dialog, reads the length of a non-live video, shows the panel and starts one play record per
 * video. An end event resumes after an ad, picks the next video from the local playlist or the
 * server, or finishes the activity.
 */
package cn.telbero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.telbero.core.ServerConfig;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.NetworkUtils;
import cn.telbero.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * VLC视频事件
 *
 */
final class PlayerEventHandler extends Handler {

	final PlayerRtmpActivity activity;

	PlayerEventHandler(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		Bundle bundle = msg.getData();
		int event = bundle.getInt("event");
		switch (event) {
		case 259: // 缓冲进度
			if (activity.mediaPlayer != null) {
				int buffing = activity.mediaPlayer.getBuffering();
				// Below 98 the loading text shows the linking wording at 0 and the percentage
				// otherwise, using the live wording only for videoType 1.
				if (buffing >= 98) {
					// 关闭对话框
					DialogUtils.closeDialog();
					if (activity.isPlayingAd) {
						activity.showOperationPanal();
					} else {
						if (!activity.isLive) {
							activity.videoLength = activity.mediaPlayer.getLength();
							String strLen = PlayerRtmpActivity.formatTime(activity.videoLength);
							if (activity.totalTimeText != null) {
								activity.totalTimeText.setText(strLen);
							}
							activity.updateSpeedTextView();
						}
						activity.showOperationPanal();
						// playReported, which message 8001 resets, limits the record to one per
						// video; videoType 3202 is marked as reported without starting a thread.
						if (!activity.playReported) {
							activity.playReported = true;
							if(activity.videoType != 3202) {
								// 提交播放记录
								new PlayRecordThread(this).start();
							}
						}
					}
				} else {
					// 未准备好
					if (activity.loadingText == null)
						break;
					if(activity.videoType == 1) {
						if (buffing == 0) {
							activity.loadingText.setText("直播  " + activity.videoName + "  正在链接 ...");
						} else {
							activity.loadingText.setText("直播  " + activity.videoName + "  正在缓冲：" + buffing + "% ...");
						}
					} else {
						if (buffing == 0) {
							activity.loadingText.setText("视频  " + activity.videoName + "  正在链接 ...");
						} else {
							activity.loadingText.setText("视频  " + activity.videoName + "  正在缓冲：" + buffing + "% ...");
						}
					}
				}
				new StringBuilder("MediaPlayerBuffering ").append(buffing).append("%");
			}
			break;
		case 265: // 播放结束
			if (activity.isPlayingAd) {
				activity.onReboot();
				activity.updateImageView(false);
			} else if(NetworkUtils.getNetworkType() == 3) {
				if(activity.isLive) {
					activity.finish();
				} else {
					if(PrefsUtils.getInt2("wifi") != 0) {
						activity.finish();
					} else if(activity.progressBar != null && activity.progressBar.getProgress() <= 0) {
						activity.finish();
					} else {
						if (activity.progressBar != null) {
							activity.progressBar.setProgress(0);
						}

						if (activity.loadingView != null) {
							activity.loadingView.setVisibility(View.VISIBLE);
							activity.loadingIcon.setVisibility(View.VISIBLE);
						}

						if (activity.loadingText != null) {
							activity.loadingText.setVisibility(View.VISIBLE);
							activity.loadingText.setText("正在加载下一视频...");
						}
						
						if(activity.playlist != null) {
							// Matches videoUrl against each playlist entry after encoding and
							// resolving the entry; the following entry plays through 8001 with id
							// 0. A match on the last entry, or no match at all, finishes the
							// activity; with three entries, a match at index 1 plays index 2.
							for(int i=0; i<activity.playlist.length; i++) {
								String url = AppFileUtils.encodeUrlPath(activity.playlist[i]);
								url = activity.getPlayUrl(url);
								if(url.equals(activity.videoUrl)) {
									if(i + 1 < activity.playlist.length) {
										activity.videoId = 0;
										activity.videoName = null;
										activity.videoFee = 0;
										activity.videoUrl = activity.playlist[i + 1];
										activity.createTime = null;
										
										activity.messageHandler.sendEmptyMessage(8001);
										return;
									} else {
										activity.finish();
										return;
									}
								}
							}
							activity.finish();
						} else {
							// Without a playlist the server picks the next video; type 3 is added
							// when videoUrl starts with the UGC base URL.
							Map<String, Object> params = new HashMap<String, Object>(4);
							params.put("id", "" + activity.videoId);
							
							if(activity.videoUrl.startsWith(ServerConfig.getInstance().getUgcUrl())) {
								params.put("type", "3");
							}
							
							// 加载下一个视频
							new NextVideoThread(this, params).start();
						}
					}
				}
			} else {
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}

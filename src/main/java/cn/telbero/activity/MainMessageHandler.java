/*
 * Applies, on the thread that created it, the results that background threads and callbacks post
 * to PlayerRtmpActivity's messageHandler, touching the activity's fields and views directly. Each
 * message.what selects one job: unpacking a video size, showing dialogs, filling the schedule or
 * comment list, reporting a comment or operation reply, starting playback after a URL change,
 * hiding the panel, refreshing progress or updating the ad countdown. Callers put raw JSON in obj,
 * so parsing happens here.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.telbero.adapter.comment.CommentAdapter;
import cn.telbero.adapter.comment.PlayTimeAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.StatisticsUtils;

import java.util.List;

/**
 * 消息处理
 *
 */
final class MainMessageHandler extends Handler {

	final PlayerRtmpActivity activity;

	MainMessageHandler(PlayerRtmpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			// arg2高16位为宽, 低16位为高
			int w, h;
			w = message.arg1;
			h = message.arg2;
			// arg2 packs the width in its high 16 bits and the height in its low 16 bits; for
			// example 0x050002D0 gives w 0x0500 = 1280 and h 0x02D0 = 720.
			w = (h & 0xFFFF0000) >> 16;
			h = h & 0xFFFF;
			activity.setVideoSize(w, h);
			break;
		// Generic failure path used by the request callbacks: the text in obj is shown in a
		// dialog, and a null obj shows nothing.
		case 333:
			Object obj = message.obj;
			if(obj != null) {
				DialogUtils.showDialog("操作提示", obj.toString());
			}
			break;
		// Like 333, but obj becomes the dialog text, and the dialog is given a FinishRunnable that
		// closes the activity.
		case 334:
			obj = message.obj;
			if(obj != null) {
				DialogUtils.showDialog(obj.toString(),
						new FinishRunnable(this));
			}
			break;
		// Schedule JSON from LiveTimeCallback; a null obj or an unparsable list reports failure in
		// emptyText if it is visible, and otherwise as a toast.
		case 2001:
			if (message.obj != null) {
				List<LivePlayTime> lives = JsonUtils
						.parseLivePlayTimeList(message.obj.toString());
				
				if (lives == null) {
					// 提示失败
					if (activity.emptyText.getVisibility() == View.VISIBLE) {
						activity.emptyText.setText("获取节目时间表失败");
					} else {
						DialogUtils.showToast("获取时间表失败");
					}
				} else {
					PlayTimeAdapter adapter = new PlayTimeAdapter(
							activity.getBaseContext(), lives, activity.videoId);
					adapter.setListener(activity);
					activity.listView.setAdapter(adapter);
					activity.listView.setVisibility(View.VISIBLE);
					// The no-schedule text is set first, so an empty list shows emptyText with
					// that message, while a non-empty list hides it.
					activity.emptyText.setText("暂无节目时间表信息");
					
					if(lives.size() > 0) {
						activity.emptyText.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					} else {
						activity.listView.setVisibility(View.GONE);
						activity.emptyText.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// 提示失败
				if (activity.emptyText.getVisibility() == View.VISIBLE) {
					activity.emptyText.setText("获取节目时间表失败");
				} else {
					DialogUtils.showToast("获取时间表失败");
				}
			}
			break;
		// Comment JSON from CommentFetchCallback, with the same failure reporting as 2001; the
		// parsed list is stored in activity.comments, which a successful post replaces.
		case 3001:
			if (message.obj == null) {
				// 提示失败
				if (activity.emptyText.getVisibility() == View.VISIBLE) {
					activity.emptyText.setText("获取评论列表失败");
				} else {
					DialogUtils.showToast("获取评论列表失败");
				}
				return;
			}
			
			String json = message.obj.toString();
			
			activity.comments = JsonUtils.parseCommentsList(json);

			if (activity.comments == null) {
				// 提示失败
				if (activity.emptyText.getVisibility() == View.VISIBLE) {
					activity.emptyText.setText("获取评论列表失败");
				} else {
					DialogUtils.showToast("获取评论列表失败");
				}
				return;
			}
			
			CommentAdapter adapter = new CommentAdapter(
					activity.getBaseContext(), activity.comments);
			activity.listView.setAdapter(adapter);
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyText.setText("暂无相关评论信息");

			if(activity.comments.size() > 0) {
				activity.emptyText.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.emptyText.setVisibility(View.VISIBLE);
			}
			break;
		// A body starting with an object bracket is a rejection: code -99 shows the not-logged-in
		// toast, and otherwise the server's info text or a default is shown. A body starting with
		// an array bracket is the refreshed list, and the input box is then cleared.
		case 5001:
			if (message.obj == null) {
				DialogUtils.showToast("评论失败");
				return;
			}

			json = message.obj.toString();
			if (json.startsWith("{")) {
				HttpResult result = JsonUtils
						.parseHttpResult(json);
				if (result == null) {
					DialogUtils.showToast("评论失败");
				} else if (result.getCode() != null
						&& result.getCode().intValue() == -99) {
					DialogUtils.showToast("您尚未登录或登录已过期");
				} else {
					String info = result.getInfo();
					if (info == null) {
						info = "评论失败";
					}
					DialogUtils.showToast(info);
				}
			} else if (json.startsWith("[")) {
				DialogUtils.showToast("评论成功");

				// 更新评论列表
				activity.comments = JsonUtils
						.parseCommentsList(json);

				// 填充评论列表
				adapter = new CommentAdapter(
						activity.getBaseContext(),
						activity.comments);
				activity.listView.setAdapter(adapter);
				activity.emptyText.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);

				// 清空评论内容
				activity.commentInput.setText("");
			} else {
				DialogUtils.showToast("评论失败");
			}
			break;
		// Posted after videoUrl changes, by NextVideoCallback or the playlist path in
		// PlayerEventHandler; getPlayUrl resolves it, and a null result leaves the screen
		// untouched.
		case 8001:
			// 获取播放地址
			activity.videoUrl = activity.getPlayUrl(activity.videoUrl);
			if (activity.videoUrl != null) {
				// 更新标题
				activity.titleText.setText(activity.videoName);

				if (activity.isLive) {
					// 直播状态隐藏拖动条
					activity.liveLabel.setVisibility(View.VISIBLE);
					activity.liveIcon.setVisibility(View.VISIBLE);
					activity.seekLayout.setVisibility(View.GONE);
				} else {
					// 设置进度条最大值
					activity.progressBar.setMax(100);

					activity.liveLabel.setVisibility(View.GONE);
					activity.liveIcon.setVisibility(View.GONE);
					activity.seekLayout.setVisibility(View.VISIBLE);
				}

				// 根据付费状态显示
				if (!activity.isLive && activity.videoFee <= 0) {
					// Only a non-live video with a fee of zero or below gets the free layout; live
					// streams and paid videos get the paid layout.
					activity.freeLayout.setVisibility(View.VISIBLE);
					activity.paidLayout.setVisibility(View.GONE);
				} else {
					activity.freeLayout.setVisibility(View.GONE);
					activity.paidLayout.setVisibility(View.VISIBLE);
				}

				// currentTime and playReported are reset before restarting, so PlayerEventHandler
				// submits one play record for the new video; an exception from the player skips
				// the statistics report.
				try {
					activity.currentTime = 0;
					activity.playReported = false;
					// 播放新视频
					activity.resetPlayer();
					activity.playVideo();
					
					// 上报播放统计
					StatisticsUtils.reportVideoPlay(activity.videoId, activity.videoName, activity.videoType);
				} catch (Exception e) {
					return;
				}
			}
			break;
		// Generic operation reply, handled with the same -99 and info rules as a rejected comment.
		case 7001:
			if (message.obj == null) {
				DialogUtils.showToast("操作失败");
			} else {
				HttpResult result = JsonUtils.parseHttpResult(message.obj
						.toString());
				if (result == null) {
					DialogUtils.showToast("操作失败");
					return;
				}
				if (result.getCode() != null && result.getCode().intValue() == -99) {
					DialogUtils.showToast("您尚未登录或登录已过期");
				} else {
					String info = result.getInfo();
					if (info == null) {
						info = "操作失败";
					}
					DialogUtils.showToast(info);
				}
			}
			break;
		case 1001:
			if (activity.autoHidePanel) {
				activity.operationPanel.setVisibility(View.GONE);
			}
			break;
		// Posted by ProgressUpdateThread about once a second. When the length is known the bar is
		// set as a percentage; for example, time 45000 of length 180000 gives 25.
		case 4001:
			// 更新拖动条时间
			activity.currentTime = activity.mediaPlayer.getTime();
			
			 String time = PlayerRtmpActivity.formatTime(activity.currentTime);
			 activity.currentTimeText.setText(time);
			// 更新进度
			if (activity.videoLength > 0l) {
				long curRate = (activity.currentTime * 100l / activity.videoLength);
				activity.progressBar.setProgress((int) curRate);
			}
			break;
		// Ad countdown tick: once adSeconds is zero or below, updateImageView(true) runs instead
		// of the label update.
		case 6011:
			if (activity.adCountdownText == null) {
				break;
			}
			if (activity.adSeconds <= 0) {
				activity.updateImageView(true);
				break;
			}
			if (activity.adCountdownText == null) {
				break;
			}
			activity.adCountdownText.setText("广告 " + activity.adSeconds + " 秒");
		default:
			break;
		}
	}
}

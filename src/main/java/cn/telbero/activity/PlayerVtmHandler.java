/*
 * Applies results from PlayerVtmActivity's worker threads and request callbacks to its views,
 * switching on Message.what. Request callbacks pass the raw server text as obj; this class parses
 * it with JsonUtils and then either installs a new adapter on infoListView or reports the failure
 * through infoText, a toast or a dialog. Other codes refresh the playback clock, hide the
 * controls, update the ad label and restart playback on activity.url. Each case reads and writes
 * activity fields directly and touches views, so the handler must be bound to the UI thread's
 * Looper.
 */
package cn.telbero.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.YrtApp;
import cn.telbero.adapter.comment.CommentAdapter;
import cn.telbero.adapter.comment.PlayTimeAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.StatisticsUtils;

import java.util.List;

final class PlayerVtmHandler extends Handler {
    final PlayerVtmActivity activity;

    PlayerVtmHandler(PlayerVtmActivity paramPlayerVtmActivity) {
        this.activity = paramPlayerVtmActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // Shows obj as a dialog message under a fixed title, which reads "operation hint".
            // PostCommentCallback's error path sends this code. A null obj shows nothing.
            case 333: {
                Object text = paramMessage.obj;
                if (text != null) {
                    DialogUtils.showDialog("操作提示", text.toString());
                }
                break;
            }
            // 334 shows obj in a dialog whose action runs VtmFinishRunnable, which finishes the
            // activity.
            case 334: {
                Object text = paramMessage.obj;
                if (text != null) {
                    DialogUtils.showDialog(text.toString(), new VtmFinishRunnable(this));
                }
                break;
            }
            // 1000 copies the position in milliseconds to the seek bar and the clock, then reposts
            // itself a second later, so it repeats until removed from the queue. Example:
            // 3,725,000 ms gives 3725 s and 62 min, shown as 01:02:05.
            case 1000: {
                long position = this.activity.videoView.getCurrentPosition();
                this.activity.seekBar.setProgress((int) position);
                long totalSeconds = position / 1000L;
                long totalMinutes = totalSeconds / 60L;
                long hours = totalMinutes / 60L;
                long seconds = totalSeconds % 60L;
                long minutes = totalMinutes % 60L;
                this.activity.timeText.setText(String.format("%02d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)));
                sendEmptyMessageDelayed(1000, 1000);
                break;
            }
            // Hides the controls only while autoHide is on. Removing pending 1001 messages, as
            // VtmSeekListener does during a drag, keeps the controls visible.
            case 1001:
                if (this.activity.autoHide) {
                    this.activity.controlsLayer.setVisibility(View.GONE);
                }
                break;
            // Handles the schedule reply that ProgramListCallback posts. A null obj, or text that
            // JsonUtils cannot parse into a list, is reported in infoText when that view is
            // already visible, and as a toast otherwise.
            case 2001: {
                if (paramMessage.obj == null) {
                    if (this.activity.infoText.getVisibility() == View.VISIBLE) {
                        this.activity.infoText.setText("获取节目时间表失败");
                        break;
                    }
                    DialogUtils.showToast("获取时间表失败");
                    break;
                }
                List<LivePlayTime> playTimes = JsonUtils.parseLivePlayTimeList(paramMessage.obj.toString());
                if (playTimes == null) {
                    if (this.activity.infoText.getVisibility() == View.VISIBLE) {
                        this.activity.infoText.setText("获取节目时间表失败");
                        break;
                    }
                    DialogUtils.showToast("获取时间表失败");
                    break;
                }
                // videoId is read when the reply is handled, not when the request was sent, so a
                // channel switch in between gives the adapter the new id. The activity is set as
                // the adapter's listener.
                PlayTimeAdapter playTimeAdapter = new PlayTimeAdapter(this.activity.getBaseContext(), playTimes, this.activity.videoId);
                playTimeAdapter.setListener(this.activity);
                this.activity.infoListView.setAdapter(playTimeAdapter);
                this.activity.infoListView.setVisibility(View.VISIBLE);
                // The empty-state text is written first but shown only for an empty list. Example:
                // zero items hide infoListView and show "no schedule yet"; three items hide
                // infoText and show the list.
                this.activity.infoText.setText("暂无节目时间表信息");
                if (playTimes.size() > 0) {
                    this.activity.infoText.setVisibility(View.GONE);
                    this.activity.infoListView.setVisibility(View.VISIBLE);
                    break;
                }
                this.activity.infoListView.setVisibility(View.GONE);
                this.activity.infoText.setVisibility(View.VISIBLE);
                break;
            }
            // Handles the comment list that CommentListCallback posts. The parse result is stored
            // in activity.comments before the null check, so a failed parse also drops any earlier
            // list. The failure is then reported the same way as in the schedule case.
            case 3001: {
                if (paramMessage.obj == null) {
                    if (this.activity.infoText.getVisibility() == View.VISIBLE) {
                        this.activity.infoText.setText("获取评论列表失败");
                        break;
                    }
                    DialogUtils.showToast("获取评论列表失败");
                    break;
                }
                String response = paramMessage.obj.toString();
                this.activity.comments = JsonUtils.parseCommentsList(response);
                if (this.activity.comments == null) {
                    if (this.activity.infoText.getVisibility() == View.VISIBLE) {
                        this.activity.infoText.setText("获取评论列表失败");
                        break;
                    }
                    DialogUtils.showToast("获取评论列表失败");
                    break;
                }
                CommentAdapter commentAdapter = new CommentAdapter(this.activity.getBaseContext(), this.activity.comments);
                this.activity.infoListView.setAdapter(commentAdapter);
                this.activity.infoListView.setVisibility(View.VISIBLE);
                this.activity.infoText.setText("暂无相关评论信息");
                if (this.activity.comments.size() > 0) {
                    this.activity.infoText.setVisibility(View.GONE);
                    this.activity.infoListView.setVisibility(View.VISIBLE);
                    break;
                }
                this.activity.infoListView.setVisibility(View.GONE);
                this.activity.infoText.setVisibility(View.VISIBLE);
                break;
            }
            // Handles the reply to posting a comment, which comes from PostCommentCallback. The
            // first character decides the outcome: '{' is a server result object and counts as
            // failure, '[' is the refreshed comment list and counts as success, and any other text
            // is shown as failure.
            case 5001: {
                if (paramMessage.obj == null) {
                    DialogUtils.showToast("评论失败");
                    break;
                }
                String response = paramMessage.obj.toString();
                if (response.startsWith("{")) {
                    HttpResult result = JsonUtils.parseHttpResult(response);
                    if (result == null) {
                        DialogUtils.showToast("评论失败");
                        break;
                    }
                    // Code -99 replaces the server text with a fixed "not logged in or login
                    // expired" message. Otherwise the server's info is shown, or a generic failure
                    // text when info is null.
                    if ((result.getCode() != null) && (result.getCode().intValue() == -99)) {
                        DialogUtils.showToast("您尚未登录或登录已过期");
                        break;
                    }
                    String info = result.getInfo();
                    DialogUtils.showToast(info == null ? "评论失败" : info);
                    break;
                }
                if (response.startsWith("[")) {
                    DialogUtils.showToast("评论成功");
                    // On success the returned list replaces comments, a new adapter is installed
                    // and the input box is cleared. The visibility of infoText and of the list is
                    // left unchanged.
                    this.activity.comments = JsonUtils.parseCommentsList(response);
                    CommentAdapter commentAdapter = new CommentAdapter(this.activity.getBaseContext(), this.activity.comments);
                    this.activity.infoListView.setAdapter(commentAdapter);
                    this.activity.commentInput.setText("");
                    break;
                }
                DialogUtils.showToast("评论失败");
                break;
            }
            // Updates the ad label, and does nothing once adTextView is null; this case only reads
            // adDuration. Example: 5 shows "ad 5 s"; 2 also calls showSkipButton(false) and
            // updates the label; 0 or less calls showSkipButton(true) and hides the label.
            case 6011:
                if (this.activity.adTextView != null) {
                    if (this.activity.adDuration <= 0) {
                        this.activity.showSkipButton(true);
                        if (this.activity.adTextView != null) {
                            this.activity.adTextView.setVisibility(View.GONE);
                        }
                        break;
                    }
                    if (this.activity.adDuration < 4) {
                        this.activity.showSkipButton(false);
                    }
                    if (this.activity.adTextView != null) {
                        this.activity.adTextView.setText("广告 " + this.activity.adDuration + " 秒");
                    }
                }
                break;
            // Handles the error path shared by the comment-list and schedule callbacks. obj is
            // parsed as a server result: -99 gets the login message, and anything else gets its
            // info or a generic failure text. A null or unparsable obj gets that generic text.
            case 7001: {
                if (paramMessage.obj == null) {
                    DialogUtils.showToast("操作失败");
                    break;
                }
                HttpResult result = JsonUtils.parseHttpResult(paramMessage.obj.toString());
                if (result == null) {
                    DialogUtils.showToast("操作失败");
                    break;
                }
                if ((result.getCode() != null) && (result.getCode().intValue() == -99)) {
                    DialogUtils.showToast("您尚未登录或登录已过期");
                    break;
                }
                String info = result.getInfo();
                DialogUtils.showToast(info == null ? "操作失败" : info);
                break;
            }
            case 8001:
                // The result of resolveUrl overwrites url. A null result skips the whole case and
                // leaves the views and playback unchanged.
                this.activity.url = this.activity.resolveUrl(this.activity.url);
                if (this.activity.url != null) {
                    this.activity.titleText.setText(this.activity.videoName);
                    // Live media shows the program and list buttons and hides the seek bar.
                    // On-demand media shows the seek bar with max 100 and hides both buttons.
                    if (this.activity.live) {
                        this.activity.programButton.setVisibility(View.VISIBLE);
                        this.activity.listButton.setVisibility(View.VISIBLE);
                        this.activity.seekBar.setVisibility(View.GONE);
                    } else {
                        this.activity.seekBar.setMax(100);
                        this.activity.programButton.setVisibility(View.GONE);
                        this.activity.listButton.setVisibility(View.GONE);
                        this.activity.seekBar.setVisibility(View.VISIBLE);
                    }
                    // Sharing is offered only for free on-demand media. Example: on-demand with
                    // fee 0 shows the share button; fee 5, or any live stream, shows bottomBar
                    // instead.
                    if (!this.activity.live && this.activity.fee <= 0) {
                        this.activity.shareButton.setVisibility(View.VISIBLE);
                        this.activity.bottomBar.setVisibility(View.GONE);
                    } else {
                        this.activity.shareButton.setVisibility(View.GONE);
                        this.activity.bottomBar.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The VideoView is stopped unless paused, detached, pointed at the new
                        // URI, sought to 0 and started. It is then re-added at index 0 with its
                        // saved layout params, so it comes first among its siblings.
                        // VideoInfoPlayRunnable repeats this sequence, and any exception here ends
                        // it without notice.
                        this.activity.resetForNextVideo();
                        this.activity.bufferReady = false;
                        this.activity.resetForNextVideo();
                        if (!this.activity.paused) {
                            this.activity.videoView.stopPlayback();
                        }
                        this.activity.layoutParams = this.activity.videoView.getLayoutParams();
                        ViewGroup parent = (ViewGroup) this.activity.videoView.getParent();
                        if (parent != null) {
                            parent.removeView(this.activity.videoView);
                        }
                        this.activity.videoView.setVideoURI(Uri.parse(this.activity.url));
                        this.activity.videoView.seekTo(0L);
                        this.activity.videoView.start();
                        parent.addView(this.activity.videoView, 0, this.activity.layoutParams);
                        StatisticsUtils.reportVideoPlay(this.activity.videoId, this.activity.videoName, this.activity.type);
                    } catch (Exception e) {
                    }
                }
                break;
            // The ignore-update flag is cleared and AppNavigator is marked initialized before
            // prepareView runs.
            case 8002:
                ((YrtApp) this.activity.getApplication()).setIgnoreUpdate(false);
                AppNavigator.markInitialized();
                this.activity.prepareView();
                break;
            case 8003:
                this.activity.startPlayerActivity();
                break;
            default:
                break;
        }
    }
}

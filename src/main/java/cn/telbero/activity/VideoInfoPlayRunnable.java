package cn.telbero.activity;

import android.net.Uri;
import android.view.ViewGroup;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.StatisticsUtils;

final class VideoInfoPlayRunnable implements Runnable {
    private final VideoInfo videoInfo;
    final PlayerVtmActivity activity;

    VideoInfoPlayRunnable(PlayerVtmActivity paramPlayerVtmActivity, VideoInfo paramVideoInfo) {
        this.activity = paramPlayerVtmActivity;
        this.videoInfo = paramVideoInfo;
    }

    /**
     * Switches playback to another video. Comments are cleared first so the previous video's list
     * is not reused.
     */
    public final void run() {
        this.activity.comments = null;
        this.activity.videoName = this.videoInfo.getName();
        this.activity.titleText.setText(this.activity.videoName);
        this.activity.videoUrl = this.videoInfo.getUrl();
        this.activity.mediaId = this.videoInfo.getId();
        // The URL is path-encoded, then passed through access$4000. A null result stops the
        // switch, but name, title and mediaId have already changed.
        this.activity.videoUrl = AppFileUtils.encodeUrlPath(this.activity.videoUrl);
        this.activity.videoUrl = PlayerVtmActivity.access$4000(this.activity, this.activity.videoUrl);
        if (this.activity.videoUrl != null) {
            if (this.activity.videoListAdapter != null) {
                // Marks the new item as selected by mediaId and redraws the list.
                this.activity.videoListAdapter.setSelectedId(Long.valueOf(this.activity.mediaId));
                this.activity.videoListAdapter.notifyDataSetChanged();
            }
            DialogUtils.showProgressDialog(false, "正在链接【" + this.activity.videoName + "】 频道...");
            PlayerVtmActivity.access$3200(this.activity);
            this.activity.videoIcon = this.videoInfo.getIcon();
            this.activity.createTime = this.videoInfo.getCreateTime();
            PlayerVtmActivity.access$3300(this.activity);
            PlayerVtmActivity.access$7700(this.activity);
            if (this.activity.isPlaying) {
                this.activity.videoView.stopPlayback();
            }
            // Layout params are saved so the view is re-added at index 0 unchanged after the new
            // URI is set.
            this.activity.videoLayoutParams = this.activity.videoView.getLayoutParams();
            ViewGroup localViewGroup = (ViewGroup) this.activity.videoView.getParent();
            if (localViewGroup != null) {
                localViewGroup.removeView(this.activity.videoView);
            }
            this.activity.videoView.setVideoURI(Uri.parse(this.activity.videoUrl));
            this.activity.videoView.seekTo(0L);
            this.activity.videoView.start();
            localViewGroup.addView(this.activity.videoView, 0, this.activity.videoLayoutParams);
            StatisticsUtils.reportVideoPlay(this.activity.mediaId, this.activity.videoName, this.activity.playSource);
        }
    }
}

/*
 * Switches PlayerVtmActivity to another video described by a VideoInfo. It copies the name, id and
 * URL into the activity, clears the cached comments, and then restarts the VideoView on the new
 * URL. The URL is path-encoded and then passed through resolveUrl; a null result still leaves the
 * new title, the new id and the cleared comments, but playback is untouched. It touches views, so
 * it must run on the UI thread.
 */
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

    public final void run() {
        this.activity.comments = null;
        this.activity.videoName = this.videoInfo.getName();
        this.activity.titleText.setText(this.activity.videoName);
        this.activity.url = this.videoInfo.getUrl();
        // videoId changes before resolveUrl, so later requests use the new id even when the URL
        // does not resolve.
        this.activity.videoId = this.videoInfo.getId();
        this.activity.url = AppFileUtils.encodeUrlPath(this.activity.url);
        this.activity.url = this.activity.resolveUrl(this.activity.url);
        if (this.activity.url != null) {
            // If a live list adapter exists, it marks the new id as selected and redraws.
            if (this.activity.liveAdapter != null) {
                this.activity.liveAdapter.setSelectedId(Long.valueOf(this.activity.videoId));
                this.activity.liveAdapter.notifyDataSetChanged();
            }
            DialogUtils.showProgressDialog(false, "正在链接【" + this.activity.videoName + "】 频道...");
            this.activity.resetForNextVideo();
            this.activity.icon = this.videoInfo.getIcon();
            this.activity.createTime = this.videoInfo.getCreateTime();
            this.activity.resetForNextVideo();
            this.activity.resetForNextVideo();
            if (!this.activity.paused) {
                this.activity.videoView.stopPlayback();
            }
            this.activity.layoutParams = this.activity.videoView.getLayoutParams();
            // The view is removed and re-added at index 0 with its saved layout params, so it
            // comes first among its siblings, as in PlayerVtmHandler's 8001 case.
            ViewGroup localViewGroup = (ViewGroup) this.activity.videoView.getParent();
            if (localViewGroup != null) {
                localViewGroup.removeView(this.activity.videoView);
            }
            this.activity.videoView.setVideoURI(Uri.parse(this.activity.url));
            this.activity.videoView.seekTo(0L);
            this.activity.videoView.start();
            localViewGroup.addView(this.activity.videoView, 0, this.activity.layoutParams);
            StatisticsUtils.reportVideoPlay(this.activity.videoId, this.activity.videoName, this.activity.type);
        }
    }
}

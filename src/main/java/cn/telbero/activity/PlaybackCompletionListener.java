package cn.telbero.activity;

import io.vov.vitamio.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

import cn.telbero.core.ServerConfig;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PrefsUtils;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayerVtmActivity activity;

    PlaybackCompletionListener(PlayerVtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (NetworkUtils2.getNetworkType() != 1) {
            Runtime.getRuntime().runFinalization();
            System.gc();
            this.activity.finish();
        } else if (PrefsUtils.getInt2("wifi") == 1) {
            Runtime.getRuntime().runFinalization();
            System.gc();
            this.activity.finish();
        } else {
            this.activity.videoView.destroyDrawingCache();
            this.activity.videoView.clearFrame();
            if (this.activity.progressBar == null || this.activity.progressBar.getProgress() > 0) {
                String nextEncoded;
                int i;
                if (this.activity.progressBar != null) {
                    this.activity.progressBar.setProgress(0);
                }
                if (this.activity.loadingProgress != null) {
                    this.activity.loadingProgress.setVisibility(0);
                    this.activity.loadingIndicator.setVisibility(0);
                }
                if (this.activity.loadingText != null) {
                    this.activity.loadingText.setVisibility(0);
                    this.activity.loadingText.setText("正在加载下一视频...");
                }
                if (this.activity.playlistUrls != null) {
                    // Play the entry that follows the current one in the playlist
                    for (i = 0; i < this.activity.playlistUrls.length; i++) {
                        nextEncoded = AppFileUtils.encodeUrlPath(this.activity.playlistUrls[i]);
                        if (PlayerVtmActivity.buildPlayUrl(this.activity, nextEncoded).equals(this.activity.videoUrl) && i + 1 < this.activity.playlistUrls.length) {
                            this.activity.videoId = 0;
                            this.activity.videoName = null;
                            this.activity.videoFee = 0;
                            this.activity.videoUrl = this.activity.playlistUrls[i + 1];
                            this.activity.videoCreateTime = null;
                            this.activity.handler.sendEmptyMessage(8001);
                            return;
                        }
                    }
                    this.activity.finish();
                    return;
                }
                Map<String, String> params = new HashMap(4);
                StringBuilder ID=new StringBuilder();
                params.put("id", ID.append(this.activity.videoId).toString());
                if (this.activity.videoUrl.startsWith(ServerConfig.getInstance().getUgcUrl())) {
                    params.put("type", "3");
                }
                PlayerVtmActivity.prepareNextVideo(this.activity);
                new NextVideoThread2(this, params).start();
                return;
            }
            this.activity.finish();
        }
    }
}

/*
 * Decides what happens when the Vitamio player finishes a video: close the player or load the next
 * one. The activity closes unless NetworkUtils2 reports type 1 and the wifi preference is not 1.
 * Otherwise the next video comes from the activity's urls list, if there is one, by sending 8001
 * to its handler. Without a list, it comes from the server through VtmNextVideoThread, using the
 * finished video's id.
 */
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
            // Both early exits request finalization and a garbage collection before finishing.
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
            // A null seek bar or a positive progress allows moving on; a seek bar at 0 closes the
            // activity instead.
            if (this.activity.seekBar == null || this.activity.seekBar.getProgress() > 0) {
                String nextEncoded;
                int i;
                if (this.activity.seekBar != null) {
                    this.activity.seekBar.setProgress(0);
                }
                if (this.activity.loadingBar != null) {
                    this.activity.loadingBar.setVisibility(0);
                    this.activity.loadingText.setVisibility(0);
                }
                if (this.activity.loadingText != null) {
                    this.activity.loadingText.setVisibility(0);
                    this.activity.loadingText.setText("正在加载下一视频...");
                }
                if (this.activity.urls != null) {
                    // Play the entry that follows the current one in the playlist
                    for (i = 0; i < this.activity.urls.length; i++) {
                        nextEncoded = AppFileUtils.encodeUrlPath(this.activity.urls[i]);
                        // Each entry is encoded and resolved before it is compared with url, but
                        // the next entry is stored raw. With urls [a, b, c] and url matching b,
                        // url becomes c. A match on c, or no match at all, ends the loop and
                        // finishes.
                        if (this.activity.resolveUrl(nextEncoded).equals(this.activity.url) && i + 1 < this.activity.urls.length) {
                            this.activity.videoId = 0;
                            this.activity.videoName = null;
                            this.activity.fee = 0;
                            this.activity.url = this.activity.urls[i + 1];
                            this.activity.createTime = null;
                            this.activity.handler.sendEmptyMessage(8001);
                            return;
                        }
                    }
                    this.activity.finish();
                    return;
                }
                // The id is put into params before resetForNextVideo runs, so the request names
                // the video that just ended; type 3 is added for URLs under the UGC base.
                Map<String, String> params = new HashMap(4);
                StringBuilder ID=new StringBuilder();
                params.put("id", ID.append(this.activity.videoId).toString());
                if (this.activity.url.startsWith(ServerConfig.getInstance().getUgcUrl())) {
                    params.put("type", "3");
                }
                this.activity.resetForNextVideo();
                new VtmNextVideoThread(this, params).start();
                return;
            }
            this.activity.finish();
        }
    }
}

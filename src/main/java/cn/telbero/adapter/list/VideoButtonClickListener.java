/*
 * Handles a tap on a video row's play button by passing the VideoInfo captured when the row was
 * bound to PlayerIntentUtils.openVideo; a new instance is created on every bind.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoButtonClickListener implements View.OnClickListener {
    
    final VideoAdapter adapter;

    VideoButtonClickListener(VideoAdapter adapter, VideoInfo video) {
        super();
        this.adapter = adapter;
        this.video = video;
    }

    private final VideoInfo video;
    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        PlayerIntentUtils.openVideo(video);
    }

}

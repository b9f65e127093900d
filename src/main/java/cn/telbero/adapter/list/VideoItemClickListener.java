/*
 * Handles a tap on a whole video row by passing the VideoInfo captured at bind time to
 * PlayerIntentUtils.openVideo, the same action the play button triggers.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoItemClickListener implements View.OnClickListener {
    
    final VideoAdapter adapter;

    VideoItemClickListener(VideoAdapter adapter, VideoInfo video) {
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

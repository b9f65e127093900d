/*
 * Handles taps in MVtmPlayerActivity's episode list by position in activity.videos. A different
 * episode is highlighted in the adapter and played from position 0.
 */
package cn.telbero.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.asys.MVideo;

/**
 * A tap on another episode plays it from the start.
 */
final class EpisodeClickListener implements AdapterView.OnItemClickListener {
   final MVtmPlayerActivity activity;

   EpisodeClickListener(MVtmPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // A null list, or a position past its end, is ignored.
      if(this.activity.videos != null && this.activity.videos.size() > position) {
         MVideo video = this.activity.videos.get(position);
         Long videoId = video.getId();
         // A null id, or the episode already playing, does nothing. seekPosition is zeroed before
         // playVideo, so no saved position carries over to the new episode.
         if(videoId != null && !videoId.equals(this.activity.videoId)) {
            this.activity.seekPosition = 0L;
            this.activity.videoAdapter.setSelectedId(videoId);
            this.activity.videoAdapter.notifyDataSetChanged();
            this.activity.playVideo(videoId, 0);
         }
      }
   }
}

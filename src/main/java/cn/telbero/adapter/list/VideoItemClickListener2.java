/*
 * Row click handler with the same routing as the play button: type 2 opens the home section with
 * code 90008 for the video, and any other type starts playback through PlayerIntentUtils. The type
 * is read from the item at click time.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoItemClickListener2
implements View.OnClickListener
{
 private final VideoInfo video;
 final VideoAdapter2 adapter;

 VideoItemClickListener2(VideoAdapter2 adapter, VideoInfo video)
 {
   this.adapter = adapter;
   this.video = video;
 }

 @Override
 public final void onClick(View view) {
   if (this.video.getType() == 2)
     AppNavigator.openHomeSectionWith(90008, this.video);
   else if (this.video.getType() != 2)
     PlayerIntentUtils.openVideo(this.video);
 }
}

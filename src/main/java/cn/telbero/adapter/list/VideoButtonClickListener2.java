/*
 * Play-button handler: an item of type 2 opens the home section with code 90008 for the video, and
 * any other type starts playback through PlayerIntentUtils.openVideo. The type is read from the
 * item at click time.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoButtonClickListener2
implements View.OnClickListener
{
 final VideoAdapter2 adapter;
 private final VideoInfo video;

 VideoButtonClickListener2(VideoAdapter2 adapter, VideoInfo video)
 {
   this.adapter = adapter;
   this.video = video;
 }
 @Override
 public final void onClick(View v) { if (this.video.getType() == 2) {
     AppNavigator.openHomeSectionWith(90008, this.video);
   }
   else if (this.video.getType() != 2)
     PlayerIntentUtils.openVideo(this.video);
 }
}

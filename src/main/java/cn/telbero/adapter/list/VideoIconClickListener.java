/*
 * Icon click handler that acts only when the type captured at bind time is 2 and the video id is
 * non-null. It then opens the home section with code 90008 for the video; any other icon click
 * does nothing.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;

final class VideoIconClickListener
implements View.OnClickListener
{
 private final int type;
 private final VideoInfo video;
 final VideoAdapter2 adapter;

 VideoIconClickListener(VideoAdapter2 adapter, int type, VideoInfo video)
 {
   this.adapter = adapter;
   this.type = type;
   this.video = video;
 }

 @Override
 public final void onClick(View view) {
   if ((this.type == 2) && 
     (this.video.getId() != null))
     AppNavigator.openHomeSectionWith(90008, this.video);
 }
}

/*
 * Click handler for a topic row: it opens the home section with code 90008 for its TopicInfo, but
 * only when the topic has an id.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.video.TopicInfo;
import cn.telbero.utils.AppNavigator;

final class TopicClickListener
implements View.OnClickListener
{
 private final TopicInfo topic;
 final TopicAdapter adapter;

 TopicClickListener(TopicAdapter adapter, TopicInfo topic)
 {
   this.adapter = adapter;
   this.topic = topic;
 }

 @Override
 public final void onClick(View view) {
   if (this.topic.getId() != null)
     AppNavigator.openHomeSectionWith(90008, this.topic);
 }
}

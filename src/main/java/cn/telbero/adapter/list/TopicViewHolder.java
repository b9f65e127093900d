/*
 * Caches a topic row's title, remark and icon views for reuse by TopicAdapter.
 */
package cn.telbero.adapter.list;

import android.widget.ImageView;
import android.widget.TextView;

final class TopicViewHolder
{
 public TextView title;
 public TextView remark;
 public ImageView icon;
}

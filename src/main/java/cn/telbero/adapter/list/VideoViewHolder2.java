/*
 * Caches a video row's name, time, source, icon and play-button views, so VideoAdapter2 can bind
 * recycled rows without repeated lookups.
 */
package cn.telbero.adapter.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder2
{
 public TextView name;
 public TextView time;
 public TextView source;
 public ImageView icon;
 public Button playButton;
}

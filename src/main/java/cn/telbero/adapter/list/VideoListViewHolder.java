/*
 * Caches the cover and title views of one video_list_item row for reuse.
 */
package cn.telbero.adapter.list;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoListViewHolder {
    public ImageView cover;
    public TextView title;
}

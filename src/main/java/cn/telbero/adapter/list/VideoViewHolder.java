/*
 * Caches the five child views of one video_item row so VideoAdapter can rebind a recycled row.
 */
package cn.telbero.adapter.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView sourceView;
    public ImageView thumbnail;
    public Button actionButton;
}

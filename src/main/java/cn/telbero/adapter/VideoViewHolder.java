/*
 * Holds the action button, remark, time, icon and title views of one video row, cached in the
 * row's tag.
 */
package cn.telbero.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {
    VideoViewHolder() {
    }

    public Button actionButton;
    public TextView remarkView;
    public TextView timeView;
    public ImageView icon;
    public TextView titleView;
}

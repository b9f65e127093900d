/*
 * Caches the image, title and divider views of one favorite_item row for OrderAdapter.
 */
package cn.telbero.adapter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public View divider;
}

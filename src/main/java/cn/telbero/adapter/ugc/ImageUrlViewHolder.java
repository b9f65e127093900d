/*
 * Caches the single image view of an image_item cell for ImageUrlAdapter.
 */
package cn.telbero.adapter.ugc;

import android.widget.ImageView;

final class ImageUrlViewHolder {
    public ImageView imageView;
}

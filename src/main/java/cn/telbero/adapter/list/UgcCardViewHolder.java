/*
 * Caches the child views of one card_item row, for both the single-cover and the gallery layout,
 * so UgcCardAdapter can rebind a recycled row without lookups.
 */
package cn.telbero.adapter.list;

import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.widget.MyGallery;

final class UgcCardViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView remark;
    public ImageView typeIcon;
    public ImageView bottomStateIcon;
    
    public ImageView multiStateIcon;
    public TextView multiTitle;
    public MyGallery gallery;
}

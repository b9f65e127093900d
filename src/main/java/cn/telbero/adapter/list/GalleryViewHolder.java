/*
 * Caches a gallery cell's icon, title and subtitle views so GalleryAdapter skips repeated lookups.
 */
package cn.telbero.adapter.list;

import android.widget.ImageView;
import android.widget.TextView;

final class GalleryViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
}

/*
 * Caches a movie list row's icon and three text views for reuse.
 */
package cn.telbero.adapter.movie;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView title;
	public TextView score;
}

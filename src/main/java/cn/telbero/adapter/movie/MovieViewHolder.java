/*
 * Caches the icon and name views of one movie row for reuse.
 */
package cn.telbero.adapter.movie;

import android.widget.ImageView;
import android.widget.TextView;

final class MovieViewHolder {
	public ImageView icon;
	public TextView name;
}

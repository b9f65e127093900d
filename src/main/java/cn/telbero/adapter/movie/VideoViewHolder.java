/*
 * Caches one video row's name view so recycled rows skip the lookup.
 */
package cn.telbero.adapter.movie;

import android.widget.TextView;

final class VideoViewHolder {
	public TextView name;
}

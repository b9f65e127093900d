/*
 * Holds an icon view and a text view, plus the IconListAdapter passed in.
 */
package cn.telbero.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconViewHolder {

	/** Icon */
	ImageView icon;

	/** Text */
	TextView text;

	final IconListAdapter outer;

	IconViewHolder(IconListAdapter listAdapter) {
		outer = listAdapter;
	}

}

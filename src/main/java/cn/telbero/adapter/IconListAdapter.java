/*
 * Keeps icon resource ids. createIconView makes an IconViewHolder, sets its icon from the id at a
 * position plus fixed text, and returns null.
 */
package cn.telbero.adapter;

import android.view.View;

import java.util.List;

public final class IconListAdapter {

	private List<Integer> icons;

	public final int getCount() {
		return icons.size();
	}

	public final View createIconView(int position) {

		IconViewHolder holder = new IconViewHolder(this);
		holder.icon.setImageResource(icons.get(position));
		holder.text.setText("some info ");

		return null;
	}

}

/*
 * Single-choice list of ListSelItem rows, each with a check image. The choice is held either in
 * selected, an item, or in selectedId, a preset id. getView rewrites each bound item's type to 1
 * or 0 from these, and SelectItemClickListener changes them on tap.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.ListSelItem;

import java.util.List;

public final class SelectableListAdapter extends ArrayAdapter {

	private Context context;
	private List<ListSelItem> items;
	ListSelItem selected;
	/**
	 * Zero means no preset id; only positive ids are matched.
	 */
	Long selectedId = 0L;

	public SelectableListAdapter(Context context, List<ListSelItem> values) {
		super(context, 0, values);
		this.items = values;
		this.context = context;
	}

	public final ListSelItem getSelected() {
		return selected;
	}

	/**
	 * No redraw happens here; the id is applied when rows are next bound, and the first matching
	 * row becomes selected.
	 */
	public final void setSelectedId(Long id) {
		this.selectedId = id;
	}

	public final void setItems(List<ListSelItem> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : (ListSelItem) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position past the end of the list returns null.
		if (position >= items.size()) {
			return null;
		}

		ListSelItem info = (ListSelItem) items.get(position);

		SelectItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.sh_though_item, null);
			viewHolder = new SelectItemViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tvThoughName);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.headlineImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SelectItemViewHolder) convertView.getTag();
		}

		// Matches by identity or by equal non-null ids, so any other item with the selected id
		// also shows as on.
		if (selected != null && (selected == info || (selected.getId() != null && info.getId() != null
				&& selected.getId().longValue() == info.getId().longValue()))) {
			info.setType(1);
			viewHolder.icon.setImageResource(R.drawable.select_on);
		} else if (selectedId > 0 && info.getId() != null
				&& info.getId().longValue() == selectedId.longValue()) {
			selected = info;
			info.setType(1);
			viewHolder.icon.setImageResource(R.drawable.select_on);
		} else {
			// All other rows are switched off, which clears flags left on items by earlier taps.
			info.setType(0);
			viewHolder.icon.setImageResource(R.drawable.select_off);
		}

		// A fresh click listener captures this row's item on every bind.
		convertView.setOnClickListener(new SelectItemClickListener(this, info));

		viewHolder.title.setText(info.getName());

		return convertView;
	}

}

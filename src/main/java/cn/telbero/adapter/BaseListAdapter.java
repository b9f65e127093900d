/*
 * Generic ArrayAdapter base whose count and items are read from its own items list. setItems
 * replaces that list and appendItems extends it, each then notifying the view; item ids are just
 * positions.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseListAdapter<T> extends ArrayAdapter<T> {

	protected Context context;
	protected List<T> items;

	public BaseListAdapter(Context context, List<T> values) {
		super(context, 0, values);
		this.items = values;
		this.context = context;
	}

	public final void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	public final void appendItems(List<T> newItems) {
		if (newItems == null || newItems.size() == 0) {
			return;
		}
		// A null or empty current list is replaced by the new list, which then becomes the list
		// later appends add into.
		if (items != null && items.size() != 0) {
			items.addAll(newItems);
		} else {
			items = newItems;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : (T) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

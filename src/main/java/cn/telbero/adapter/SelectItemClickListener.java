/*
 * Toggles one item in a SelectableListAdapter, using the item's type as its flag (1 on, 0 off) and
 * swapping the check image in the tapped row.
 */
package cn.telbero.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.telbero.R;
import cn.telbero.bean.ListSelItem;

final class SelectItemClickListener implements View.OnClickListener {

	final SelectableListAdapter outer;
	private final ListSelItem item;

	SelectItemClickListener(SelectableListAdapter outer, ListSelItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		ImageView iv = (ImageView) view.findViewById(R.id.headlineImage);
		// Deselecting clears the adapter's selection without a redraw. Selecting records this item
		// and redraws, so getView turns off any previously selected row.
		if (item.getType() != null && item.getType().intValue() != 0) {
			outer.selected = null;
			outer.selectedId = 0L;
			item.setType(0);
			iv.setImageResource(R.drawable.select_off);
		} else {
			item.setType(1);
			iv.setImageResource(R.drawable.select_on);
			outer.selectedId = 0L;
			outer.selected = item;
			outer.notifyDataSetChanged();
		}
	}

}

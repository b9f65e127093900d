/*
 * Lays out an adapter's items as one horizontal row inside a scroll view and reports taps by item
 * index. Any change of adapter, item width or padding rebuilds the whole row, asking the adapter
 * for fresh views with no recycling. The data observer triggers the same rebuild whenever the
 * adapter's data changes.
 */
package cn.telbero.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的画廊：按适配器的项排成一行，每项宽itemWidth，点击时报告其序号
 */
public class MyGallery extends HorizontalScrollView {

	/** An item's layout in the gallery row: the given width, the row's height. */
	public static class LayoutParams extends LinearLayout.LayoutParams {
		public LayoutParams(int width) {
			super(width, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	private final LinearLayout row;
	private Adapter adapter;
	private int itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int itemPadding;
	private GalleryItemListener listener;
	/**
	 * Registered only on the current adapter; setGalleryAdapter moves it, so an old adapter no
	 * longer triggers rebuilds.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refresh();
		}
	};

	public MyGallery(Context context) {
		this(context, null);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The row is the scroll view's only child, and all items go into it.
		addView(row);
	}

	public void setGalleryAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		refresh();
	}

	public void setItemWidth(int width) {
		this.itemWidth = width;
		refresh();
	}

	public void setItemPadding(int padding) {
		this.itemPadding = padding;
		refresh();
	}

	public void setGalleryItemListener(GalleryItemListener listener) {
		this.listener = listener;
	}

	/** Rebuilds the row from the adapter. */
	public void refresh() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A copy of the index is captured so that each click listener reports its own item.
			final int position = i;
			View item = adapter.getView(i, null, row);
			LayoutParams lp = new LayoutParams(itemWidth);
			lp.setMargins(itemPadding, 0, itemPadding, 0);
			item.setLayoutParams(lp);
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The listener is read at click time, so one set after refresh still receives
					// clicks.
					if (listener != null) {
						listener.onItemClick(position);
					}
				}
			});
			row.addView(item);
		}
	}
}

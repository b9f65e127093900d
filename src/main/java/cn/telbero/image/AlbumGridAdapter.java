/*
 * Grid adapter over a list of AlbumFolder. Each cell is a vertical layout built in code, holding a
 * square cover and a label. A cell is built only when the grid has none to reuse; every call then
 * refills it by child index, 0 for the cover and 1 for the label. setItems replaces the list and
 * redraws, and setType chooses how Thumbnails makes the cover.
 */
package cn.telbero.image;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 相册列表：每个相册显示第一张的缩略图和“名称(数量)”
 */
public class AlbumGridAdapter extends BaseAdapter {

	private final Context context;
	private List<AlbumFolder> items;
	private int type;

	public AlbumGridAdapter(Context context, List<AlbumFolder> items) {
		this.context = context;
		this.items = items;
	}

	/** 0 photos, 1 videos. */
	public void setType(int type) {
		this.type = type;
	}

	public void setItems(List<AlbumFolder> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setPadding(8, 8, 8, 8);
			ImageView cover = new ImageView(context);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cover.setBackgroundColor(Color.LTGRAY);
			// 96 dp in pixels: at density 2.0 the cover is 192 by 192.
			int size = (int) (96 * context.getResources().getDisplayMetrics().density);
			cell.addView(cover, new LinearLayout.LayoutParams(size, size));
			cell.addView(new TextView(context));
		}
		AlbumFolder folder = items.get(position);
		ImageView cover = (ImageView) cell.getChildAt(0);
		// An empty album shows no picture, only the grey background.
		cover.setImageBitmap(folder.images.isEmpty() ? null : Thumbnails.of(folder.images.get(0).path, type));
		((TextView) cell.getChildAt(1)).setText(folder.name + "(" + folder.images.size() + ")");
		return cell;
	}
}

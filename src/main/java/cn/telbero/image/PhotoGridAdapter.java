/*
 * Grid adapter for an album's items. Each cell is a square thumbnail with a corner mark reading 已选
 * when its path is selected and 选择 otherwise. A tap calls toggle, which changes the selected list,
 * redraws the grid and tells the listener. After setSelectedPhotos the selected list is the
 * caller's own object, so the caller reads the result directly from it.
 */
package cn.telbero.image;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册中的照片或视频：点击一项选中或取消，选中的路径记在调用方给的列表里。
 * Choosing past the maximum sends the handler message 0 and changes nothing.
 */
public class PhotoGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<ImageItem> items;
	private final Handler handler;
	/**
	 * No limit applies until setMaxSelect is called.
	 */
	private int maxSelect = Integer.MAX_VALUE;
	private int type;
	private ArrayList<String> selected = new ArrayList<String>();
	private PhotoChangeListener listener;

	public PhotoGridAdapter(Context context, List<ImageItem> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	public void setMaxSelect(int maxSelect) {
		this.maxSelect = maxSelect;
	}

	/** 0 photos, 1 videos. */
	public void setType(int type) {
		this.type = type;
	}

	public void setSelectedPhotos(ArrayList<String> selected) {
		// A null list is ignored and the previous one is kept.
		if (selected != null) {
			this.selected = selected;
		}
	}

	public void setPhotoChangeListener(PhotoChangeListener listener) {
		this.listener = listener;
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
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			cell = new FrameLayout(context);
			int size = (int) (96 * context.getResources().getDisplayMetrics().density);
			ImageView picture = new ImageView(context);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			picture.setBackgroundColor(Color.LTGRAY);
			cell.addView(picture, new FrameLayout.LayoutParams(size, size));
			TextView mark = new TextView(context);
			mark.setTextColor(Color.WHITE);
			mark.setPadding(8, 2, 8, 2);
			cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		final String path = items.get(position).path;
		((ImageView) cell.getChildAt(0)).setImageBitmap(Thumbnails.of(path, type));
		TextView mark = (TextView) cell.getChildAt(1);
		boolean chosen = selected.contains(path);
		mark.setText(chosen ? "已选" : "选择");
		mark.setBackgroundColor(chosen ? Color.rgb(229, 57, 53) : Color.argb(128, 0, 0, 0));
		// Set on every call, not only when the cell is built, so a reused cell toggles the path it
		// now shows.
		cell.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle(path);
			}
		});
		return cell;
	}

	private void toggle(String path) {
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxSelect) {
			handler.sendEmptyMessage(0);
			return;
		} else {
			selected.add(path);
		}
		notifyDataSetChanged();
		if (listener != null) {
			listener.onSelectionChanged();
		}
	}
}

/*
 * Binds video entries to list or grid cells showing a name. It highlights the entry whose id was
 * selected and shortens cells when many items are shown. Layout type, selection and column count
 * come from setters and apply at the next bind; only setVideos triggers a refresh.
 */
package cn.telbero.adapter.movie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.asys.MVideo;

import java.util.List;

public final class VideoAdapter extends BaseAdapter {
	private Context context;

	private List<MVideo> videos;

	private Long selectedId = null;

	private Integer type = null;

	private int itemHeight = 0; // 每项高度

	/**
	 * -1 means no column count was given.
	 */
	private int columns = -1;

	public VideoAdapter(Context context, List<MVideo> videos) {
		this.context = context;
		this.videos = videos;
		itemHeight = (int) context.getResources().getDimension(
				R.dimen.detail_item_height);
	}

	public final void setColumns(int columns) {
		this.columns = columns;
	}

	public final void setType(Integer type) {
		this.type = type;
	}

	public final void setSelectedId(Long selectedId) {
		this.selectedId = selectedId;
	}

	public final void setVideos(List<MVideo> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public final Object getItem(int position) {
		return videos == null ? null : videos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		VideoViewHolder holder;
		if (convertView == null) {
			View view;
			// Type 3 picks the list layout; any other value, or null, picks the grid layout. The
			// choice is made only on inflation, so changing the type does not alter recycled
			// cells.
			if (type != null && type == 3) {
				view = View.inflate(context, R.layout.video_list_item, null);
			} else {
				view = View.inflate(context, R.layout.video_grid_item, null);
			}
			view.setPadding(0, 0, 0, 0);

			holder = new VideoViewHolder();
			holder.name = (TextView) view
					.findViewById(R.id.base_txt_summary_title);
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		if (position >= videos.size()) {
			return null;
		}
		MVideo video = videos.get(position);
		if (video == null) {
			return convertView;
		}
		// A cell is highlighted only when the selected id is positive and equals this video's id.
		if (selectedId != null && selectedId > 0
				&& selectedId == video.getId()) {
			convertView
					.setBackgroundResource(R.drawable.list_selector_background_selected);
		} else {
			convertView
					.setBackgroundResource(R.drawable.list_selector_background);
		}
		// Fewer than 4 items, or an explicit column count below 4, keep full height. Otherwise
		// integer math gives two thirds: 90 gives 90/3*2 = 60, and 100 gives 66.
		if (getCount() < 4 || (columns != -1 && columns < 4)) {
			convertView.setMinimumHeight(itemHeight);
		} else {
			convertView.setMinimumHeight((int) (itemHeight / 3 * 2));
		}

		holder.name.setText(video.getName());

		return convertView;
	}
}

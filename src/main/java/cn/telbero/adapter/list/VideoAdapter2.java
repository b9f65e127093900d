/*
 * Lists VideoInfo items as rows showing a name, a labelled creation time, a labelled source, an
 * icon and a play button. Three click handlers are attached on every bind, for the whole row, the
 * play button and the icon. Each is built with the current item, so a recycled row acts on the
 * item it now shows. setVideos replaces the adapter's own list and addVideos extends it, and then
 * notifyDataSetChanged triggers a rebind. Rows are recycled with a VideoViewHolder2 kept in the
 * view tag.
 */
package cn.telbero.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.YrtApp;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class VideoAdapter2 extends ArrayAdapter {
	private List<VideoInfo> videos;
	private Context context;
	private String sourceLabel;
	private String timeLabel;

	public VideoAdapter2(Context context, List<VideoInfo> videos) {
		super(context, 0, videos);
		// Both labels are null at this point, so the checks below always load them from string
		// resources, once per instance.
		this.sourceLabel = null;
		this.timeLabel = null;
		this.videos = videos;
		this.context = context;
		if (this.sourceLabel == null) {
			this.sourceLabel = context.getResources().getString(2131296258);
		}
		if (this.timeLabel == null) {
			this.timeLabel = context.getResources().getString(2131296257);
		}
	}

	public final void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is ignored and triggers no refresh. A null or empty current list is
	 * replaced by the incoming one by reference; otherwise the items are appended in place.
	 */
	public final void addVideos(List<VideoInfo> videos) {
		if ((videos != null) && (videos.size() != 0)) {
			if ((this.videos == null) || (this.videos.size() == 0)) {
				this.videos = videos;
			} else {
				this.videos.addAll(videos);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return this.videos == null ? 0 : this.videos.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.videos == null ? null : this.videos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// For a position past the end of the list, the convert view is returned unchanged and may
		// be null.
		View result = convertView;
		if (position < videos.size()) {
			VideoInfo video = videos.get(position);
			VideoViewHolder2 viewHolder;
			if (convertView == null) {
				result = convertView = View.inflate(this.context, 2130903224,
						null);
				viewHolder = new VideoViewHolder2();
				viewHolder.name = ((TextView) convertView
						.findViewById(2131099855));
				viewHolder.time = ((TextView) convertView
						.findViewById(2131099857));
				viewHolder.source = ((TextView) convertView
						.findViewById(2131099856));
				viewHolder.icon = ((ImageView) convertView
						.findViewById(2131099854));
				viewHolder.playButton = ((Button) convertView
						.findViewById(2131099858));
				convertView.setTag(viewHolder);
			} else {
				result = convertView;
				viewHolder = (VideoViewHolder2) convertView.getTag();
			}
			convertView.setOnClickListener(new VideoItemClickListener2(this,
					video));
			viewHolder.playButton
					.setOnClickListener(new VideoButtonClickListener2(this,
							video));
			// The type is captured at bind time for the icon listener, while the row and button
			// listeners read it from the item when clicked.
			int vType = video.getType();
			// Background and text are reset on every bind, so every recycled button shows the same
			// look.
			viewHolder.playButton.setBackgroundResource(2130837865);
			viewHolder.playButton.setText("");
			viewHolder.icon.setOnClickListener(new VideoIconClickListener(this,
					vType, video));
			viewHolder.name.setText(video.getName());
			// The label is joined with no separator, so any spacing must come from the resource; a
			// null create time is appended as the text null.
			viewHolder.time.setText(this.timeLabel + video.getCreateTime());
			String source = video.getSource();
			// A null or empty source falls back to the app name from YrtApp.
			if ((source == null) || (source.length() == 0)) {
				source = YrtApp.appName;
			}
			viewHolder.source.setText(this.sourceLabel + source);
			viewHolder.icon.setTag(video.getIcon());
			ImageLoader.displayImage(video.getIcon(), viewHolder.icon);
		}
		return result;
	}
}

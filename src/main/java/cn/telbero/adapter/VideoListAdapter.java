/*
 * Binds VideoInfo entries to uniform video rows showing title, creation time, source and image,
 * with separate tap handlers for the row, the play button and the image. Rows are reused through
 * VideoViewHolder2, so each bind resets every displayed value. setVideos replaces and appendVideos
 * extends the backing list, then both notify the view; getCount and getItem treat a null list as
 * empty.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class VideoListAdapter extends ArrayAdapter {

	private Context context;

	private List<VideoInfo> videos;
	/**
	 * Label prefixes read once from string resources in the constructor.
	 */
	private String sourceLabel;
	private String timeLabel;

	public VideoListAdapter(Context context, List<VideoInfo> videos) {
		super(context, 0, videos);
		this.videos = videos;
		this.context = context;

		if (sourceLabel == null) {
			sourceLabel = context.getResources()
					.getString(R.string.news_source);
		}
		if (timeLabel == null) {
			timeLabel = context.getResources().getString(R.string.news_time);
		}
	}

	public final void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
		this.notifyDataSetChanged();
	}

	public final void appendVideos(List<VideoInfo> newVideos) {
		if (newVideos == null || newVideos.size() == 0) {
			return;
		}
		// With a null or empty current list, the new list becomes the backing list; otherwise
		// entries are appended in place.
		if (videos != null && videos.size() != 0) {
			videos.addAll(newVideos);
		} else {
			videos = newVideos;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public final Object getItem(int position) {
		return videos == null ? null : (VideoInfo) videos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position at or past the end returns convertView unbound, which may be null.
		if (position < videos.size()) {
			VideoInfo info = (VideoInfo) videos.get(position);

			// 是否已经存在此Item,存在从缓存中获得
			VideoViewHolder2 viewHolder = null;
			// Child views are looked up once per inflated row and kept in its holder tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.home_video_item,
						null);
				TextView name = (TextView) convertView
						.findViewById(R.id.newsTitle);
				TextView time = (TextView) convertView
						.findViewById(R.id.newsTime);
				TextView source = (TextView) convertView
						.findViewById(R.id.newsSource);
				ImageView icon = (ImageView) convertView
						.findViewById(R.id.newsImage);
				Button button = (Button) convertView
						.findViewById(R.id.buttonLayoutPlay);
				viewHolder = new VideoViewHolder2();
				viewHolder.name = name;
				viewHolder.time = time;
				viewHolder.source = source;
				viewHolder.icon = icon;
				viewHolder.button = button;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VideoViewHolder2) convertView.getTag();
			}

			// Listeners are created on each bind, so a recycled row acts on its current entry.
			convertView.setOnClickListener(new VideoItemClickListener2(this,
					info));
			viewHolder.button.setOnClickListener(new VideoButtonClickListener(
					this, info));

			int type = info.getType();

			// The button background and text are reset on every bind.
			viewHolder.button
					.setBackgroundResource(R.drawable.home_video_play_button);
			viewHolder.button.setText("");
			viewHolder.icon
					.setOnClickListener(new VideoIconClickListener(this, type,
							info));

			// 文字
			viewHolder.name.setText(info.getName());
			viewHolder.time
					.setText(new StringBuilder(timeLabel).append(
							info.getCreateTime()));

			String source = info.getSource();
			// A null or empty source falls back to the app name; a whitespace-only source is shown
			// as it is.
			if (source == null || source.length() == 0) {
				source = YrtApp.appName;
			}
			viewHolder.source
					.setText(new StringBuilder(sourceLabel).append(source));

			// 图片
			String iconUrl = info.getIcon();
			// The tag is set to the URL before loading. A null or empty URL shows the default
			// drawable, so a recycled row drops its previous image.
			viewHolder.icon.setTag(iconUrl);
			if (iconUrl == null || iconUrl.length() == 0) {
				viewHolder.icon.setImageResource(R.drawable.home_list_item_default);
			} else {
				ImageLoader.displayImage(iconUrl, viewHolder.icon);
			}
		}

		return convertView;
	}

}

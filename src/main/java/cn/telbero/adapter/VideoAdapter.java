/*
 * Lists videos, binding each row through a VideoViewHolder cached in the view tag and wiring two
 * listeners on every bind. A row click passes the video to the VideoChoiceListener through
 * VideoFavoriteClickListener, and the action button opens it through VideoOpenClickListener.
 * setVideos replaces the held list and appendVideos extends it. A row with a remark shows only
 * that remark; otherwise it shows the time label with the creation time and a source line, and
 * hides the action button for some types. The icon uses the first ';'-separated URL, or a fallback
 * image.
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
import cn.telbero.listener.VideoChoiceListener;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class VideoAdapter extends ArrayAdapter {

	/**
	 * Read by VideoFavoriteClickListener at click time, so a listener set later still reaches rows
	 * that are already bound.
	 */
	VideoChoiceListener listener;

	private List<VideoInfo> videos;
	/**
	 * Package-visible so that VideoOpenClickListener can build its intent from it.
	 */
	Context context;
	private String sourceLabel;
	private String timeLabel;

	public VideoAdapter(Context context, List<VideoInfo> videos) {
		super(context, 0, videos);
		this.videos = videos;
		this.context = context;
		// Both labels are still null here, so each is set once in the constructor: the source
		// prefix from a string resource, and the time prefix as a fixed text.
		if (sourceLabel == null) {
			sourceLabel = context.getResources().getString(
					2131296258);
		}
		if (timeLabel == null) {
			timeLabel = "收藏时间:";
		}
	}

	public final void setListener(VideoChoiceListener listener) {
		this.listener = listener;
	}

	public final void setVideos(List<VideoInfo> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	public final void appendVideos(List<VideoInfo> videos) {
		if (videos == null || videos.size() == 0) {
			return;
		}
		if (this.videos == null || this.videos.size() == 0) {
			this.videos = videos;
		} else {
			this.videos.addAll(videos);
		}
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position >= videos.size())
			return convertView;

		VideoInfo video = videos.get(position);
		VideoViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, 2130903158, null);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.video_title_text);
			TextView timeView = (TextView) convertView
					.findViewById(R.id.video_time_text);
			TextView remarkView = (TextView) convertView
					.findViewById(R.id.video_remark_text);
			ImageView iconView = (ImageView) convertView
					.findViewById(R.id.video_icon);
			Button actionButton = (Button) convertView
					.findViewById(R.id.video_action_button);

			holder = new VideoViewHolder();
			holder.titleView = titleView;
			holder.timeView = timeView;
			holder.remarkView = remarkView;
			holder.icon = iconView;
			holder.actionButton = actionButton;

			convertView.setTag(holder);
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		int type = video.getType();
		holder.titleView.setText(video.getName());

		String remark = video.getRemark();
		if (remark != null && remark.length() > 0) {
			holder.actionButton.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.GONE);
			holder.remarkView.setText(remark);
		} else {
			// Types 6 and above hide the button, except 3202. For example, type 2 or 3202 shows it
			// and type 8 hides it.
			if (type >= 6 && type != 3202) {
				holder.actionButton.setVisibility(View.GONE);
			} else {
				holder.actionButton.setVisibility(View.VISIBLE);
			}

			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(timeLabel + video.getCreateTime());

			String source = video.getSource();
			if (source == null || source.length() == 0) {
				source = YrtApp.appName;
			}
			holder.remarkView.setText(sourceLabel + source);
		}

		// Listeners are recreated on every bind, so a recycled row acts on the video it currently
		// shows.
		convertView.setOnClickListener(new VideoFavoriteClickListener(this,
				video));
		holder.actionButton.setOnClickListener(new VideoOpenClickListener(this,
				video));

		// only the first of several ';'-separated icon urls is shown
		String iconUrl = video.getIcon();
		if (iconUrl != null) {
			int index = iconUrl.indexOf(";");
			// Requiring index > 0 means a leading ';' keeps the whole string, while "a;b" becomes
			// "a".
			if (index > 0) {
				iconUrl = iconUrl.substring(0, index);
			}
		}
		holder.icon.setTag(iconUrl);
		if (iconUrl != null && iconUrl.length() != 0) {
			ImageLoader.displayImage(iconUrl, holder.icon);
		} else {
			holder.icon.setImageResource(2130837675);
		}

		return convertView;
	}

}

/*
 * Binds a list of Video items to gallery cells for a BaseAdapter-backed widget, reusing each
 * cell's child views through a GalleryViewHolder stored in the view tag. getView fills in an icon,
 * a title and a subtitle. The displayMode field, set by setDisplayMode, chooses what goes where:
 * mode 0 shows the topic title above a shortened name, and any other mode shows the full name
 * above the topic title. Each bound cell gets MyGallery layout params, using a width read from a
 * dimension resource in the constructor.
 */
package cn.telbero.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.bean.video.Video;
import cn.telbero.utils.ImageLoader;
import cn.telbero.widget.MyGallery;

import java.util.List;

public final class GalleryAdapter extends BaseAdapter {
	private List<Video> videos;
	private Context context;
	/**
	 * Default width, which the constructor replaces with the resource dimension truncated to int.
	 */
	private int itemWidth = 150;
	private int displayMode;

	public GalleryAdapter(Context context, List<Video> videos) {
		this.context = context;
		this.videos = videos;
		this.itemWidth = ((int) context.getResources().getDimension(
				2131230741));
	}

	/**
	 * Takes effect on later getView calls; no refresh is triggered here.
	 */
	public final void setDisplayMode(int position) {
		this.displayMode = position;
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
		View view;
		GalleryViewHolder gvh;

		// A new cell is inflated, its padding is cleared and its child views are looked up once; a
		// recycled cell reuses the holder from its tag.
		if (convertView == null) {
			convertView = View.inflate(this.context, 2130903213, null);
			convertView.setPadding(0, 0, 0, 0);
			gvh = new GalleryViewHolder();
			gvh.icon = ((ImageView) convertView.findViewById(2131099764));
			gvh.title = ((TextView) convertView.findViewById(2131099765));
			gvh.subtitle = ((TextView) convertView.findViewById(2131100124));
			convertView.setTag(gvh);
			view = convertView;
		} else {
			view = convertView;
			gvh = (GalleryViewHolder) view.getTag();
		}

		// A recycled cell may carry the selected state of an earlier position, so it is reset
		// before binding.
		view.setSelected(false);

		if (position >= videos.size()) {
			view = null;
		} else {
			Video av = videos.get(position);
			if (av != null) {
				// With no icon URL a fixed drawable is set, so a recycled cell does not keep the
				// previous item's image.
				if (av.getIcon() == null) {
					gvh.icon.setImageResource(2130837675);
				} else {
					ImageLoader.displayImage(av.getIcon(), gvh.icon);
				}

				if (this.displayMode == 0) {
					String topicTitle = av.getTopicTitle();
					// A null or whitespace-only topic title is replaced by a fixed placeholder
					// text.
					if ((topicTitle == null)
							|| (topicTitle.trim().length() == 0)) {
						topicTitle = "暂无专题";
					}
					gvh.title.setText(topicTitle);
					String vn = av.getName();
					// Shorten long names to 16 characters, or 17 when a space occurs early
					if ((vn != null) && (vn.length() > 16)) {
						// For a 20-character name whose first space is at index 5, 17 characters
						// are kept; with no space, or a first space at index 16 or later, 16 are
						// kept.
						int subIndex = vn.indexOf(" ");
						if ((subIndex != -1) && (subIndex < 16)) {
							vn = vn.substring(0, 17);
						} else {
							vn = vn.substring(0, 16);
						}
					}
					gvh.subtitle.setText(vn);
				} else {
					gvh.title.setText(av.getName());
					gvh.subtitle.setText(av.getTopicTitle());
				}
				// Layout params are set only for a non-null item; a null item leaves the recycled
				// cell's earlier content and params in place.
				view.setLayoutParams(new MyGallery.LayoutParams(this.itemWidth));
			}
		}

		return view;
	}
}

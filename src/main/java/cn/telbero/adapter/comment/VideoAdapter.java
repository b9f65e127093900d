/*
 * Lists videos as one button per row, painting the row whose id equals selectedId with a color
 * read once from resources and the other rows with a drawable background. When a listener is set,
 * each bind attaches a new VideoClickListener carrying that row's video, which forwards it to
 * ItemSelectListener.onVideoSelected.
 */
package cn.telbero.adapter.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import cn.telbero.bean.video.VideoInfo;

import java.util.List;

/**
 * 视频列表适配器
 */
public final class VideoAdapter extends ArrayAdapter {

	private List<VideoInfo> videos;
	private Context context;
	ItemSelectListener listener;
	/**
	 * 0 stands for no selection, and setSelectedId maps null to 0. Changing it does not refresh
	 * any row; the new value shows on the next getView.
	 */
	private long selectedId = 0;
	private int selectedColor = 0;

	/**
	 * 构造函数
	 */
	public VideoAdapter(Context context, List<VideoInfo> videos) {
		super(context, 0, videos);
		this.videos = videos;
		this.context = context;
		selectedColor = context.getResources().getColor(2131165228);
	}

	/**
	 * 设置回调 
	 */
	public final void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置选中id 
	 */
	public final void setSelectedId(Long id) {
		if (id == null) {
			selectedId = 0;
		} else {
			selectedId = id;
		}
	}

	/** {@inheritDoc} */
	@Override
	public final int getCount() {
		return videos == null ? 0 : videos.size();
	}

	/** {@inheritDoc} */
	@Override
	public final Object getItem(int position) {
		return (videos == null ? null : videos.get(position));
	}

	/** {@inheritDoc} */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position >= videos.size()) {
			return convertView;
		}
		VideoInfo video = videos.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, 2130903194, null);
		}
		// The root of the inflated layout is cast to Button, so that root must be a Button or this
		// throws ClassCastException.
		Button name = (Button) convertView;
		if (video.getId() == selectedId) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundResource(2130837759);
		}
		name.setText(video.getName());

		if (listener != null) {
			// A new listener per bind keeps a recycled row pointing at the video it currently
			// shows.
			convertView.setOnClickListener(new VideoClickListener(this, video));
		}
		return convertView;
	}
}

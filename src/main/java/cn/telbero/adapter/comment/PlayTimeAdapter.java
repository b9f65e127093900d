/*
 * Shows live play-time slots, each row reading "time  name", and, when marking is enabled in the
 * app, an icon that tells whether the slot's time string occurs in the recorded-times string for
 * the video. The mark flag and the recorded string are read once in the constructor, so later
 * changes only show in a newly built adapter. Row clicks are wired to PlayTimeClickListener only
 * while marking is on and a listener was set before the row is bound.
 */
package cn.telbero.adapter.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.cache.PlayTimeRecorder;
import cn.telbero.utils.AppNavigator;

import java.util.List;

/**
 * 时间段列表的适配器
 */
public final class PlayTimeAdapter extends ArrayAdapter {

	private List<LivePlayTime> times;
	private boolean showMark = false;
	private Context context;
	/**
	 * Recorded times for the video from PlayTimeRecorder; null means no slot matches and every
	 * icon takes the first image.
	 */
	private String selectedTimes;
	/**
	 * Package-private so PlayTimeClickListener can read it when a click happens.
	 */
	ItemSelectListener listener;

	/**
	 * 构造函数
	 */
	public PlayTimeAdapter(Context context, List<LivePlayTime> times, Long videoId) {
		super(context, 0, times);
		this.times = times;
		this.context = context;
		showMark = AppNavigator.getYrtApp().isMarkEnabled();
		selectedTimes = PlayTimeRecorder.getRecordedTimes(videoId);
	}

	/**
	 * 设置回调 
	 */
	public final void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	/** {@inheritDoc} */
	@Override
	public final int getCount() {
		return times == null ? 0 : times.size();
	}

	/** {@inheritDoc} */
	@Override
	public final Object getItem(int position) {
		return times == null ? null : times.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int location, View view, ViewGroup parent) {
		if (location >= times.size()) {
			return view;
		}
		LivePlayTime time = times.get(location);
		PlayTimeViewHolder holder = null;
		if (view == null) {
			view = View.inflate(context, 2130903199, null);
			holder = new PlayTimeViewHolder();
			holder.titleView = (TextView) view.findViewById(2131099976);
			holder.icon = (ImageView) view.findViewById(2131100101);
			view.setTag(holder);
		} else {
			holder = (PlayTimeViewHolder) view.getTag();
		}
		holder.titleView.setText(time.getTimeStr() + "  " + time.getName());
		if (showMark) {
			holder.icon.setVisibility(View.VISIBLE);
			// 已记录的时间段以 ",时间," 的形式出现在记录串中
			if (selectedTimes == null || selectedTimes.indexOf("," + time.getTimeStr() + ",") == -1) {
				// Reached when the record is null or the slot is not found between commas: against
				// ",08:00,09:30," the slot "09:30" matches, but "9:30" does not, because ",9:30,"
				// needs a comma right before the 9.
				holder.icon.setImageResource(2130837525);
			} else {
				holder.icon.setImageResource(2130837524);
			}

			// Click wiring sits inside the mark branch, so with marking off no click listener is
			// set here.
			if (listener != null) {
				view.setOnClickListener(new PlayTimeClickListener(this, time));
			}
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return view;
	}
}

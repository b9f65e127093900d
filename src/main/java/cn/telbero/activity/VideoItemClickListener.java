/*
 * Episode list click listener that switches MPlayerActivity to the tapped video, marks it in
 * episodeAdapter and plays its URL.
 */
package cn.telbero.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.asys.MVideo;

final class VideoItemClickListener
	implements AdapterView.OnItemClickListener
{
	final MPlayerActivity activity;

	VideoItemClickListener(MPlayerActivity mplayeractivity)
	{
		activity = mplayeractivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		if (activity.videos != null && activity.videos.size() > i)
		{
			MVideo mvideo = (MVideo)activity.videos.get(i);
			Long long1 = mvideo.getId();
			// Tapping the current video, or one with a null id, does nothing. Unlike the
			// end-of-playback path in MPlayerEventHandler, this path does not reset seekTime.
			if (long1 != null && (activity.videoId == null || !long1.equals(activity.videoId)))
			{
				activity.videoId = long1;
				activity.episodeAdapter.setSelectedId(activity.videoId);
				activity.episodeAdapter.notifyDataSetChanged();
				activity.playUrl(mvideo.getUrl());
			}
		}
	}
}

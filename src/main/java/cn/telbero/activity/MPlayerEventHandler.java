/*
 * Handler that drives MPlayerActivity from player events. The event code is read from the "event"
 * key of each message's data bundle, not from message.what. Code 259 reveals the video once
 * buffering passes 98 and starts progress tracking. Code 265 moves to the entry in videos that
 * follows videoId, and every other code is ignored.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;

import cn.telbero.bean.asys.MVideo;

final class MPlayerEventHandler extends Handler
{
	final MPlayerActivity activity;

	MPlayerEventHandler(MPlayerActivity mplayeractivity)
	{
		activity = mplayeractivity;
	}

	public final void handleMessage(Message message)
	{
		int i = message.getData().getInt("event");
		switch (i)
		{
		case 259:
			if (activity.player != null)
			{
				int k = activity.player.getBuffering();
				// Above 98, loadingView goes GONE (8) and surfaceView VISIBLE (0). These steps
				// repeat on every such event, re-reading the length and calling
				// startProgressThread again.
				if (k > 98)
				{
					activity.loadingView.setVisibility(8);
					activity.surfaceView.setVisibility(0);
					activity.showControls();
					// startTime is set from getLength and shown formatted in totalTimeText.
					activity.startTime = activity.player.getLength();
					String s = MPlayerActivity.formatTime(activity.startTime);
					activity.totalTimeText.setText(s);
					activity.startProgressThread();
				}
				StringBuilder stringbuilder = (new StringBuilder("MediaPlayerBuffering ")).append(k);
				stringbuilder.append("%");
			}
			break;

		case 265:
			// Playback ended: move on to the next video in the list
			if (activity.videos != null && activity.videos.size() != 0 && activity.videoId != null && activity.videoId.longValue() >= 1L)
			{
				int j = activity.videos.size();
				// Plays the entry after the first one whose id equals videoId. With ids [5, 8, 9],
				// videoId 8 plays 9; with videoId 9, the last entry, or with no match, nothing
				// changes.
				for (int l = 0; l < j; l++)
				{
					MVideo mvideo = (MVideo)activity.videos.get(l);
					if (mvideo == null || activity.videoId.longValue() != mvideo.getId().longValue())
						continue;
					if (l < j - 1)
					{
						MVideo mvideo1 = (MVideo)activity.videos.get(l + 1);
						if (mvideo1 != null)
						{
							activity.videoId = mvideo1.getId();
							if (activity.episodeAdapter != null)
							{
								activity.episodeAdapter.setSelectedId(activity.videoId);
								activity.episodeAdapter.notifyDataSetChanged();
							}
							activity.seekTime = 0L;
							activity.playUrl(mvideo1.getUrl());
						}
					}
					break;
				}

			}
			break;

		default:
			return;
		}
	}
}

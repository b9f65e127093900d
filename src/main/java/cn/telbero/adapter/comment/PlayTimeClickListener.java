/*
 * Forwards a click on a play-time row to the adapter's listener, passing the slot captured when
 * the row was bound. The listener is read at click time.
 */
package cn.telbero.adapter.comment;

import android.view.View;

import cn.telbero.bean.video.LivePlayTime;

/**
 * 时间段列表点击事件
 */
final class PlayTimeClickListener implements View.OnClickListener {

	private final LivePlayTime time;
	final PlayTimeAdapter adapter;

	PlayTimeClickListener(PlayTimeAdapter adapter, LivePlayTime time) {
		this.adapter = adapter;
		this.time = time;
	}

	@Override
	public final void onClick(View view) {
		adapter.listener.onPlayTimeSelected(time);
	}
}

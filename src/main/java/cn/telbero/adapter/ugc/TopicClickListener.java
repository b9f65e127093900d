/*
 * Click handler for topic rows that keeps a reference to its adapter and has an empty onClick.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

/**
 * 话题列表点击事件监听
 */
final class TopicClickListener implements View.OnClickListener {

	final TopicAdapter owner;

	TopicClickListener(TopicAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// 点击不做处理
	}
}

/*
 * Forwards a tap on the state icon of a UgcListAdapter row to its UgcStateListener.onCardClick
 * with the bound entry.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC状态点击事件监听
 */
final class UgcStateClickListener implements View.OnClickListener {

	final UgcListAdapter owner;
	private final UgcInfo ugc;

	UgcStateClickListener(UgcListAdapter adapter, UgcInfo ugc) {
		owner = adapter;
		this.ugc = ugc;
	}

	@Override
	public final void onClick(View view) {
		owner.listener.onCardClick(ugc);
	}
}

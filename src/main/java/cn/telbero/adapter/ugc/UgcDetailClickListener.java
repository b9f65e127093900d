/*
 * Forwards a tap on a UgcListAdapter row to its UgcStateListener.onStateClick with the entry bound
 * to that row.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC详情点击事件监听
 */
final class UgcDetailClickListener implements View.OnClickListener {

	final UgcListAdapter owner;
	private final UgcInfo ugc;

	UgcDetailClickListener(UgcListAdapter adapter, UgcInfo ugc) {
		owner = adapter;
		this.ugc = ugc;
	}

	@Override
	public final void onClick(View view) {
		owner.listener.onStateClick(ugc);
	}
}

/*
 * Forwards a tap on a video entry's play button to the adapter's UgcActionListener.onClick, the
 * same callback a card tap uses, when a listener is set.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC点击事件监听
 */
final class UgcItemClickListener implements View.OnClickListener {

	private final UgcInfo ugc;
	final UgcAdapter owner;

	UgcItemClickListener(UgcAdapter owner, UgcInfo ugc) {
		this.owner = owner;
		this.ugc = ugc;
	}

	@Override
	public final void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onClick(ugc);
		}
	}
}

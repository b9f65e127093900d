/*
 * Forwards a tap on a whole UGC card to the adapter's UgcActionListener.onClick with the entry
 * bound to that card, and does nothing when no listener is set.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC点击事件监听
 */
final class UgcCardClickListener implements View.OnClickListener {

	private final UgcInfo ugc;
	final UgcAdapter owner;

	UgcCardClickListener(UgcAdapter owner, UgcInfo ugc) {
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

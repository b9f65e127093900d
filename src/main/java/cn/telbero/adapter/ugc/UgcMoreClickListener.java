/*
 * Forwards a tap on a UGC card's state view to the adapter's UgcActionListener.onUgcSelected with
 * the bound entry.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC点击事件监听
 */
final class UgcMoreClickListener implements View.OnClickListener {

	private final UgcInfo ugc;
	final UgcAdapter owner;

	UgcMoreClickListener(UgcAdapter owner, UgcInfo ugc) {
		this.owner = owner;
		this.ugc = ugc;
	}

	@Override
	public final void onClick(View view) {
		owner.listener.onUgcSelected(ugc);
	}
}

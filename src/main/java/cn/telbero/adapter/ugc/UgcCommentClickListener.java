/*
 * Reports a comment-button tap as onUgcAction with type 0 and the bound entry, and does nothing
 * when the adapter has no listener.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC点击事件监听
 */
final class UgcCommentClickListener implements View.OnClickListener {

	private final UgcInfo ugc;
	final UgcAdapter owner;

	UgcCommentClickListener(UgcAdapter owner, UgcInfo ugc) {
		this.owner = owner;
		this.ugc = ugc;
	}

	@Override
	public final void onClick(View view) {
		if (owner.listener != null) {
			owner.listener.onUgcAction(ugc, 0);
		}
	}
}

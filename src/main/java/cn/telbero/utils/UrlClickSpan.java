/*
 * Clickable text span that holds one URL. A tap starts WebActivity with that URL in the "link"
 * extra.
 */
package cn.telbero.utils;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.telbero.activity.WebActivity;

/**
 * 新闻正文中的链接：点击后在应用内网页中打开
 */
public final class UrlClickSpan extends ClickableSpan {

	private final String url;

	public UrlClickSpan(String url) {
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		// Takes the clicked view's context, so the span stores no context of its own.
		Intent intent = new Intent(widget.getContext(), WebActivity.class);
		intent.putExtra("link", url);
		widget.getContext().startActivity(intent);
	}
}

/*
 * WebView that must be set up with initSettings before use. That call enables JavaScript, DOM
 * storage and wide-viewport loading. It also attaches the clients that forward page-finished and
 * download events to the ResultListener.
 */
package cn.telbero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telbero.listener.ResultListener;

/**
 * 应用内网页：链接在本视图内打开；页面加载完成时通知onCancel()，
 * 页面要下载文件时把文件地址交给onError(url)
 */
public class IWebView extends WebView {

	private ResultListener resultListener;

	public IWebView(Context context) {
		super(context);
	}

	public IWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initSettings() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Loading the URL here and returning true keeps navigation inside this view rather
				// than handing it to another app.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The listener may be set before or after initSettings, because it is read each
				// time an event fires.
				if (resultListener != null) {
					resultListener.onCancel();
				}
			}
		});
		setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				if (resultListener != null) {
					resultListener.onError(url);
				}
			}
		});
	}

	public void setResultListener(ResultListener listener) {
		this.resultListener = listener;
	}
}

/*
 * Shows one news item as an HTML page in a WebView. setNews must come before the view is created,
 * because onCreateView reads the item's title. onCreateView builds the view and calls load, which
 * shows the progress bar and calls doPost. initView receives the HttpResult, hides the bar, and
 * puts the returned title, HTML body and related list in place. layoutId and dataType are the
 * hooks a subclass overrides to change the layout and the response type.
 */
package cn.telbero.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.List;

import cn.telbero.R;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsShowData;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.StatisticsUtils;
import cn.telbero.widget.LinkClickListener;

/**
 * 网页形式的新闻正文（html=1）。Links of the form yrtnews://&lt;id&gt; open that related news
 * item; other links open in the page.
 */
public class NewsHtmlFragment extends BaseFragment {

	News news;
	List<News> newsList;
	WebView webView;
	TextView titleView;
	ProgressBar loadingBar;

	public final void setNews(News news) {
		this.news = news;
		StatisticsUtils.reportNewsShow(news);
	}

	int layoutId() {
		return R.layout.fragment_news_html;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(layoutId(), null);
		titleView = (TextView) findViewById(R.id.news_html_title);
		loadingBar = (ProgressBar) findViewById(R.id.news_html_loading);
		webView = (WebView) findViewById(R.id.news_html_web);
		webView.getSettings().setJavaScriptEnabled(true);
		final LinkClickListener links = new NewsLinkClickListener(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView v, String url) {
				if (url != null && url.startsWith("yrtnews://")) {
					links.onLinkClick(url);
					return true;
				}
				return false;
			}
		});
		titleView.setText(news.getTitle());
		load();
		return view;
	}

	void load() {
		loadingBar.setVisibility(View.VISIBLE);
		Integer type = news.getType();
		// Types 601 and 11 use request 120003; any other type, or a null one, uses 120004. A null
		// type is also written into the URL as "type=null".
		String reqNo = type != null && (type == 601 || type == 11) ? "120003" : "120004";
		doPost(false, "mobile?reqNo=" + reqNo + "&id=" + news.getId() + "&type=" + type + "&ver="
				+ AppNavigator.getDefaultLimit(), null, dataType(), 0);
	}

	Type dataType() {
		return new NewsShowDataType(this).getType();
	}

	@Override
	public void initView(HttpResult httpResult, boolean success, int loadDataType) {
		loadingBar.setVisibility(View.GONE);
		if (!success || httpResult == null) {
			return;
		}
		NewsShowData data = (NewsShowData) httpResult;
		newsList = data.getNewsList();
		News shown = data.getNews();
		if (shown == null) {
			return;
		}
		if (shown.getTitle() != null) {
			titleView.setText(shown.getTitle());
		}
		// Content wins over detail. When both are null, an empty page is loaded instead of a null
		// string.
		String html = shown.getContent() != null ? shown.getContent() : shown.getDetail();
		webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
		// The URL is copied only when the local item has none, so a subclass can read
		// news.getUrl() after this call.
		if (shown.getUrl() != null && news.getUrl() == null) {
			news.setUrl(shown.getUrl());
		}
	}
}

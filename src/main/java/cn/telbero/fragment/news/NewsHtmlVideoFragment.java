/*
 * Shows the same page as NewsHtmlFragment with its own layout and response type. It adds a play
 * button that is visible only when the item has a URL once the response is applied. A tap on the
 * button starts the player activity chosen by PlayerIntentUtils.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.view.View;

import java.lang.reflect.Type;

import cn.telbero.R;
import cn.telbero.bean.HttpResult;
import cn.telbero.utils.PlayerIntentUtils;

/**
 * 带视频的网页新闻：正文同NewsHtmlFragment，播放按钮用内部播放器打开新闻的视频地址
 */
public class NewsHtmlVideoFragment extends NewsHtmlFragment {

	@Override
	int layoutId() {
		return R.layout.fragment_news_html_video;
	}

	@Override
	Type dataType() {
		return new NewsHtmlVideoDataType(this).getType();
	}

	@Override
	public void initView(HttpResult httpResult, boolean success, int loadDataType) {
		super.initView(httpResult, success, loadDataType);
		findViewById(R.id.news_html_play).setVisibility(news.getUrl() == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean viewOnClick(View v) {
		if (v.getId() != R.id.news_html_play || news.getUrl() == null) {
			return super.viewOnClick(v);
		}
		Intent intent = new Intent(getContext(), PlayerIntentUtils.getPlayerActivityClass());
		String[] array = news.getUrl().split(":::");
		if (array.length == 3) {
			intent.putExtra("id", Long.parseLong(array[0]));
			intent.putExtra("videoName", array[1]);
			intent.putExtra("url", array[2]);
		} else {
			intent.putExtra("videoName", news.getTitle());
			intent.putExtra("url", news.getUrl());
		}
		startActivity(intent);
		return true;
	}
}

/*
 * Shows one video category as a paged list. parseArgs reads the category id and title,
 * onCreateView requests page one with reqNo 130002, and onLoadMore requests the next page number.
 * initView takes each Page and then shows the empty view, starts the adapter, replaces the rows
 * for page 1 or appends later pages. The page held here gives the next page number and picks the
 * message sent by httpReqError.
 */
package cn.telbero.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.list.VideoAdapter2;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.TopicInfo;
import cn.telbero.bean.video.Video;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListFragment extends BaseFragment implements OnLoadMoreListener {
	/**
	 * -1 means no id was found; parseArgs tries several extras before it stops.
	 */
	private long typeId = -1;
	private String title = null;

	private LinearLayout containerLayout;
	private ProgressBar progressBar;
	private TextView emptyView;
	private XListView listView;
	private VideoAdapter2 adapter;
	private Page<VideoInfo> page;

	@Override
	public final void onLoadMore() {
		// While isloading is set, the footer is closed and no request is sent.
		if (isloading) {
			listView.stopLoadMore();
		} else {
			Map<String, Object> params = new HashMap<String, Object>(4);
			params.put("type", typeId + "");
			// The next page is one past the current page: after page 2, pageNo is sent as 3.
			params.put("pageNo", (page.getPageNo() + 1) + "");
			doPost(false, "mobile?reqNo=130002", params, new VideoPageMoreTypeToken(this).getType(), 0);
		}
	}

	public final boolean parseArgs(Object arg) {
		boolean result = false;
		if (arg instanceof Intent) {
			Intent intent = (Intent) arg;
			// Tries the long extra id, then a long type, then an int type; getLongExtra does not
			// convert an int extra, so an int type is matched only by the last lookup.
			typeId = intent.getLongExtra("id", -1);
			if (typeId == -1)
				typeId = intent.getLongExtra("type", -1);
			if (typeId == -1)
				typeId = intent.getIntExtra("type", -1);
			title = intent.getStringExtra("name");
			// An empty or missing name falls back to the title extra.
			if (title == null || title.length() == 0)
				title = intent.getStringExtra("title");
			result = true;
		} else if (arg instanceof TopicInfo) {
			TopicInfo topic = (TopicInfo) arg;
			typeId = topic.getId();
			title = topic.getName();
			result = true;
		} else if (arg instanceof VideoInfo) {
			VideoInfo video = (VideoInfo) arg;
			typeId = video.getId();
			title = video.getName();
			result = true;
		} else if (arg instanceof Video) {
			Video video = (Video) arg;
			typeId = video.getId();
			title = video.getName();
			result = true;
		} else if (arg instanceof Long) {
			typeId = ((Long) arg).longValue();
			title = "视频专题";
			result = true;
		} else if (arg instanceof Integer) {
			typeId = ((Integer) arg).intValue();
			title = "视频专题";
			result = true;
		}
		return result;
	}

	@Override
	public boolean httpReqError(int errCode) {
		// A different message code is sent depending on whether any page has loaded yet.
		if (page != null) {
			sendMsg(989897, "服务器链接失败,请稍候再试");
		} else {
			sendMsg(2001, "服务器链接失败,请稍候再试");
		}
		return false;
	}

	@Override
	public void initView(HttpResult result, boolean isCache, int useCache) {
		page = (Page<VideoInfo>) result;

		// Only results with isCache set update the list, but the page is stored in every case, so
		// onLoadMore still sees it.
		if (!isCache)
			return;

		progressBar.setVisibility(View.GONE);
		if (page.hasMore())
			listView.setLoadMoreEnabled(true);
		else
			listView.setLoadMoreEnabled(false);

		List<VideoInfo> videos = page.getResult();
		// An empty first page shows the empty view; an empty later page falls through and appends
		// nothing.
		if ((videos == null || videos.size() == 0)
				&& page.getPageNo() == 1) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			return;
		}

		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		if (adapter == null) {
			adapter = new VideoAdapter2(getContext(), videos);
			listView.setAdapter(adapter);
		} else if (page.getPageNo() == 1) {
			listView.stopLoadMore();
			adapter.setVideos(videos);
		} else {	
			listView.stopLoadMore();
			adapter.addVideos(videos);
		}
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlist_view_layout2, null);
		containerLayout = (LinearLayout) findViewById(R.id.container_layout);
		progressBar = (ProgressBar) containerLayout
				.findViewById(R.id.progress_bar);
		listView = (XListView) containerLayout.findViewById(R.id.xlist_view);
		listView.setLoadMoreEnabled(false);
		listView.setOnLoadMoreListener(this);

		emptyView = (TextView) findViewById(R.id.empty);

		Type type = new VideoPageTypeToken(this).getType();

		// typeId goes in the URL here but as a parameter in onLoadMore; parseArgs or reloadPage
		// must set it before the view is created.
		String requestUrl = "mobile?reqNo=130002&type=" + typeId;

		doPost(false, requestUrl, null, type, 0);
		return view;
	}

	@Override
	public void reloadPage(BaseFragment page) {
		// The other page must be a VideoListFragment, or the cast fails.
		VideoListFragment videoPage = (VideoListFragment) page;
		typeId = videoPage.typeId;
		title = videoPage.title;
	}
}

/*
 * Lists video topics page by page. onCreateView inflates the layout, finds the list and replays
 * any held page. onLoadMore requests the next page with reqNo 130001, and initView binds each
 * Page<TopicInfo> to the TopicAdapter. After a later page arrives, the list scrolls back near the
 * start of that page.
 */
package cn.telbero.fragment.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.adapter.list.TopicAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.TopicInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;
import java.util.List;

public class VideoTopicFragment extends BaseFragment implements
		OnLoadMoreListener {
	private ProgressBar progressBar;
	private XListView listView;

	private Page<TopicInfo> page;
	private TopicAdapter adapter;

	/**
	 * Sent both in the request URL and as doPost's last argument.
	 */
	private int typeId;

	public VideoTopicFragment() {
	}

	private void initListView() {
		if (progressBar == null)
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		if (listView == null) {
			listView = (XListView) findViewById(R.id.xlist_view);
			listView.setLoadMoreEnabled(false);
			listView.setOnLoadMoreListener(this);
		}
	}

	@Override
	public final void onLoadMore() {
		// While isloading is set, the footer is closed and no second request goes out.
		if (isloading) {
			listView.stopLoadMore();
		} else {
			int pageNo = page.getPageNo() + 1;
			if (!isloading) {
				Type type = new TopicPageTypeToken(this).getType();
				String requestUrl = "mobile?reqNo=130001&type=" + typeId
						+ "&pageNo=" + pageNo;
				doPost(false, requestUrl, null, type, typeId);
			}
		}
	}

	@Override
	public void initView(HttpResult result, boolean isCache, int useCache) {
		// The spinner is taken out of the layout on the first call and the field is cleared, so
		// later calls skip this step.
		if (progressBar != null) {
			((ViewGroup) progressBar.getParent()).removeView(progressBar);
			progressBar = null;
		}
		if (listView == null)
			initListView();
		if (listView == null)
			return;

		page = (Page<TopicInfo>) result;
		// A null page, as on the first onCreateView, stops here after the spinner is removed.
		if (page == null)
			return;

		if (page.hasMore())
			listView.setLoadMoreEnabled(true);
		else
			listView.setLoadMoreEnabled(false);

		listView.setVisibility(View.VISIBLE);

		List<TopicInfo> topics = page.getResult();
		// A new adapter takes the rows as given; an existing one changes only for results with
		// isCache set, replacing rows for page 1 and appending them otherwise.
		if (adapter == null)
			adapter = new TopicAdapter(getContext(), topics);
		else if (isCache) {
			if (page.getPageNo() == 1) {
				listView.stopLoadMore();
				adapter.setTopics(topics);
			} else {	
				listView.stopLoadMore();
				adapter.addTopics(topics);
			}
		}
		listView.setAdapter(adapter);

		// keep the list near the start of the newly loaded page
		int currentPage = page.getPageNo();
		// Example: with pageSize 20 and 60 rows after page 3, 60-20 gives 40, the first row of the
		// new page, and 40-4 gives 36, so four earlier rows stay in view.
		if (currentPage > 1) {
			int lastItemIdx = adapter.getCount();
			if (lastItemIdx > page.getPageSize())
				lastItemIdx -= page.getPageSize();
			int firstShowIdx = 4;
			if (lastItemIdx > firstShowIdx)
				lastItemIdx = lastItemIdx - firstShowIdx;
			listView.setSelection(lastItemIdx);
		}
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_topic, null);
		initListView();
		initView(page, false, 0);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

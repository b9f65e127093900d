package cn.telbero.fragment.video;

import com.google.gson.reflect.TypeToken;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.R;
import cn.telbero.adapter.list.VideoAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.LiveIndexData;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.JsonUtils;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

/**
 * Audio-live list. The parent pushes its first page in through initView; later pages are asked
 * for here.
 */
public class LiveBcastFragment extends BaseFragment implements OnLoadMoreListener {
	private VideoAdapter adapter;
	private XListView listView;
	private Page<VideoInfo> page = null;

	/**
	 * Can run before the view is inflated, when findViewById finds nothing. Load-more stays off
	 * until a page reports more.
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.xlist_view);
		if (listView != null) {
			listView.setLoadMoreEnabled(false);
			listView.setOnLoadMoreListener(this);
		}
	}

	@Override
	public final void onLoadMore() {
		doPost(false, "mobile?reqNo=130000&pageNo=" + (page.getPageNo() + 1), null,
				new TypeToken<Page<VideoInfo>>() {
				}.getType(), 0);
	}

	@Override
	public void initView(HttpResult result, boolean isCache, int useCache) {
		if (result == null)
			return;
		// The page is kept even when the view does not exist yet, so onCreateView can replay it
		// later.
		page = (Page<VideoInfo>) result;

		if (listView == null)
			initListView();

		if (listView != null) {
			listView.setLoadMoreEnabled(false);
			listView.setVisibility(View.VISIBLE);
			if (page != null) {
				if (page.hasMore())
					listView.setLoadMoreEnabled(true);
				else
					listView.setLoadMoreEnabled(false);

				// The first page builds the adapter. A later page 1 replaces the rows and any
				// higher page appends to them.
				if (adapter == null) {
					adapter = new VideoAdapter(getContext(), page.getResult());
					listView.setAdapter(adapter);
				} else if (page.getPageNo() == 1) {
					listView.stopLoadMore();
					adapter.setVideos(page.getResult());
				} else {
					listView.stopLoadMore();
					adapter.addVideos(page.getResult());
					// The players change stations within the cached index, so it takes in each
					// page loaded here too.
					CacheData cacheData = DataTmpCache.getCacheData(2);
					if (cacheData != null) {
						LiveIndexData index = JsonUtils.parseLiveIndexData(cacheData.getData());
						index.getBlive().getResult().addAll(page.getResult());
						index.getBlive().setPageNo(page.getPageNo());
						DataTmpCache.saveCacheData(2, JsonUtils.toJson(index));
					}
				}
			}
		}
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.xlist_view_layout, null);

		initListView();
		// Replays a page the parent delivered before the view existed. A null page returns at
		// once. A recreated view takes the adapter that already holds the loaded rows.
		if (adapter != null && listView != null) {
			listView.setAdapter(adapter);
			listView.setLoadMoreEnabled(page.hasMore());
			listView.setVisibility(View.VISIBLE);
		} else
			initView(page, false, 0);
		return view;
	}
}

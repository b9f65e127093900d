/*
 * Hosts the live index page: one request (reqNo 130000) returns LiveIndexData, whose live list
 * goes to a LiveVideoFragment and whose audio page goes to a LiveBcastFragment, shown as two tabs
 * in a ViewPager. onCreateView first renders any copy cached under key 2 and requests again only
 * when that copy is marked invalid; with no copy it requests from the network. cacheData writes
 * replies back under the same key, which LiveBcastFragment also extends as it loads more pages.
 */
package cn.telbero.fragment.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.adapter.FragmentViewPageAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.LiveIndexData;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.JsonUtils;
import cn.telbero.widget.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveIndexFragment extends BaseFragment {
	private LiveVideoFragment videoFragment = null;
	private LiveBcastFragment bcastFragment = null;

	private FragmentViewPageAdapter pagerAdapter;
	private ProgressBar progressBar;
	private UnderlinePageIndicatorEx underlineIndicator;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	/**
	 * Taken from the latest index result and handed to the two child tabs.
	 */
	private List<VideoInfo> liveList;
	private Page<VideoInfo> bcastPage;

	@Override
	public int bottomTabIdx() {
		return 1;
	}

	/**
	 * Stores the raw body under key 2, the slot onCreateView reads; the page argument is ignored.
	 */
	@Override
	public void cacheData(String body, int page) {
		DataTmpCache.saveCacheData(2, body);
	}

	@Override
	public void initView(HttpResult result, boolean isCache, int useCache) {
		// Callers must pass a non-null LiveIndexData.
		LiveIndexData pageResult = (LiveIndexData) result;

		liveList = pageResult.getLive();
		bcastPage = pageResult.getBlive();

		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		titles.add("视频直播");
		titles.add("音频直播");

		// Child fragments are created once and reused on later results; an existing video tab is
		// refreshed at once, since its view may already be showing.
		if (videoFragment == null) {
			videoFragment = new LiveVideoFragment();
			videoFragment.setVideos(liveList);
		} else {
			videoFragment.setVideos(liveList);
			videoFragment.initView(null, true, 0);
		}
		fragments.add(videoFragment);

		if (bcastFragment == null)
			bcastFragment = new LiveBcastFragment();
		// Passes the audio page straight in; a child whose view does not exist yet keeps the page
		// and replays it from its own onCreateView.
		bcastFragment.initView(bcastPage, false, 0);
		fragments.add(bcastFragment);

		// One adapter is kept across results, and later results only swap in the new fragment
		// list.
		if (pagerAdapter == null)
			pagerAdapter = new FragmentViewPageAdapter(
					getChildFragmentManager(), fragments);
		else
			pagerAdapter.setFragments(fragments);
		pagerAdapter.setTitles(titles);

		// viewPager, when it is the pager of the current layout, doubles as the "already set up"
		// flag. This block removes progressBar from its parent, so it must run only once per layout.
		if (viewPager == null || viewPager != findViewById(R.id.view_pager)) {
			progressBar.setVisibility(View.GONE);
			((ViewGroup) progressBar.getParent()).removeView(progressBar);

			viewPager = (ViewPager) findViewById(R.id.view_pager);
			viewPager.setVisibility(View.VISIBLE);
			viewPager.setAdapter(pagerAdapter);

			View container = findViewById(R.id.indicator_container);
			container.setVisibility(View.VISIBLE);
			tabIndicator = (TabPageIndicator) container
					.findViewById(R.id.indicator);
			tabIndicator.setViewPager(viewPager);

			underlineIndicator = (UnderlinePageIndicatorEx) container
					.findViewById(R.id.indicator_underline);
			underlineIndicator.setViewPager(viewPager);
			underlineIndicator.setFades(false);
			tabIndicator.setOnPageChangeListener(underlineIndicator);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.view_pager_layout2, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		// Both the cache parse and the network replies are converted to this LiveIndexData type.
		Type type = new LiveIndexDataToken(this).getType();

		boolean useCache = false;
		CacheData cacheData = DataTmpCache.getCacheData(2);
		if (cacheData != null) {
			useCache = true;
			LiveIndexData cacheResult = (LiveIndexData) JsonUtils.fromJson(
					cacheData.getData(), type);
			initView(cacheResult, false, 0);
			if (cacheData.isInvalid())
				doPost(true, "mobile?reqNo=130000", null, type, 0);
		}
		if (!useCache)
			doPost(false, "mobile?reqNo=130000", null, type, 0);

		return view;
	}

	@Override
	public boolean viewOnClick(View v) {
		// Forwards the click to the fragment on the visible tab and returns true whatever that
		// fragment returns.
		int currentItem = viewPager.getCurrentItem();
		Fragment fragment = pagerAdapter.getItem(currentItem);
		if (fragment instanceof BaseFragment)
			((BaseFragment) fragment).viewOnClick(v);
		return true;
	}
}

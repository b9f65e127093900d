/*
 * Hosts the UGC home screen as a two-page ViewPager with a list page and a subscription page, each
 * with its tab title. onCreateView renders the index data cached under key 3 right away. It posts
 * request 160001 when there is no cache or the cache is invalid. Server responses are stored back
 * under key 3 by cacheData and rendered through initView. Repeated initView calls reuse the child
 * fragments and the pager adapter and refresh them with new data. The pager and indicators are
 * wired only while viewPager is null.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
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
import cn.telbero.bean.ugc.UgcIndexData;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.JsonUtils;
import cn.telbero.widget.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Clicks from the host reach viewOnClick and are forwarded to the page currently shown.
 */
public class UgcIndexFragment extends BaseFragment {
	private ProgressBar loadingBar;
	private TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	private ViewPager viewPager;
	private FragmentViewPageAdapter pagerAdapter;
	private UgcListFragment listFragment;
	private UgcCareFragment careFragment;

	public int bottomTabIdx() {
		return 2;
	}
	
	@Override
	public void cacheData(String responseText, int c) {
		DataTmpCache.saveCacheData(3, responseText);
	}
	
	@Override 
	public void initView(HttpResult data, boolean isFromCache, int c) {
		UgcIndexData ugcIndexData = (UgcIndexData)data;
		List<BaseFragment> pages = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		
		// On the first call the fragment is created and only seeded. Later calls push the new
		// first page and call refreshList, which needs the list fragment's view to exist already.
		if(listFragment == null){
			listFragment = new UgcListFragment();
			listFragment.setUgcPage(ugcIndexData.getPage1());
		} else {
			listFragment.setUgcPage(ugcIndexData.getPage1());
			listFragment.refreshList();
		}
		
		// The subscription page gets the whole index data, not just one page. An existing instance
		// is refreshed through onRefresh.
		if(careFragment == null){
			careFragment = new UgcCareFragment();
			careFragment.setIndexData(ugcIndexData);
		} else {
			careFragment.setIndexData(ugcIndexData);
			careFragment.onRefresh();
		}
		
		titles.add("发现");
		titles.add("订阅");
		pages.add(listFragment);
		pages.add(careFragment);
		
		// The adapter is built once with the child fragment manager. Later calls swap in the new
		// fragment list.
		if(pagerAdapter == null){
			pagerAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), pages);				
		} else {
			pagerAdapter.setFragments(pages);
		}
		
		pagerAdapter.setTitles(titles);
		
		// A null viewPager marks that the current view is not yet wired. The loading bar is
		// removed from its parent and the pager and indicator group are shown in its place.
		if(viewPager == null){
			loadingBar.setVisibility(View.GONE);
			((ViewGroup)loadingBar.getParent()).removeView(loadingBar);
			viewPager = (ViewPager)findViewById(R.id.pager);
			viewPager.setVisibility(View.VISIBLE);
			viewPager.setAdapter(pagerAdapter);
			View indicatorGroup =  findViewById(R.id.pager_indicator_group);
			indicatorGroup.setVisibility(View.VISIBLE);
			tabIndicator = (TabPageIndicator)indicatorGroup.findViewById(R.id.indicator);
			tabIndicator.setViewPager(viewPager);
			underlineIndicator =  (UnderlinePageIndicatorEx)indicatorGroup.findViewById(R.id.indicator_line);
			underlineIndicator.setViewPager(viewPager);
			underlineIndicator.setFades(false);
			// The tab indicator passes page changes on to the underline indicator, so both track
			// the pager.
			tabIndicator.setOnPageChangeListener(underlineIndicator);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a capture the user cancelled leaves nothing to post
		if (resultCode != android.app.Activity.RESULT_OK) {
			return;
		}
		UgcStartFragment.openPublishPage(requestCode);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_ugc_main, null);
		// A fresh view needs rewiring, so this clears the flag that initView checks.
		viewPager = null;
		loadingBar = (ProgressBar)findViewById(R.id.ugc_index_load);
		Type tp = new UgcIndexTypeToken(this).getType();
		
		boolean hadCache = false;
		boolean isInvalid = true;
		CacheData cacheResult = DataTmpCache.getCacheData(3);
		if(cacheResult != null){
			hadCache = true;
			UgcIndexData idata = (UgcIndexData)JsonUtils.fromJson(cacheResult.getData(), tp);
			// Cached data is parsed with the same type token used for the network request and
			// shown at once. isFromCache is passed as false.
			initView(idata, false, 0);
			isInvalid = cacheResult.isInvalid();
			// An invalid cache stays on screen while a refresh is posted with the first argument
			// true. The no-cache path below posts with false.
			if(isInvalid){
				doPost(true, "mobile?reqNo=160001", null, tp, 0);
			}
		}
		
		if(!hadCache){
			doPost(false, "mobile?reqNo=160001", null, tp, 0);
		}
		return view;
	}
	
	public boolean viewOnClick(View v) {
		// This relies on initView having already set viewPager and pagerAdapter. Child results are
		// ignored and the click always counts as handled.
		int curIdx = viewPager.getCurrentItem();
		Fragment curFragment = pagerAdapter.getItem(curIdx);
		if(curFragment instanceof BaseFragment){
			((BaseFragment)curFragment).viewOnClick(v);
		}
		return true;
	}
	
	public void reloadPage(BaseFragment fragment) {
		// UgcListFragment registers UgcCareFragment.class after a review request. When
		// unregistering reports a clear, the subscription page is marked visible again.
		boolean isClear = AppNavigator.getYrtApp().unregisterActivity(UgcCareFragment.class);
		if(isClear && careFragment != null){
			careFragment.setUserVisibleHint(true);
		}
	}
}

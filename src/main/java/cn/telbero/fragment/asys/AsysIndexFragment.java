/*
 * Home tab fragment that shows five pages, a recommendation page and four movie-grid pages, in a
 * view pager with tab and underline indicators. onCreateView first shows any cached index JSON
 * through initView and then posts the index request. initView hands each child fragment its slice
 * of the index data. Child fragments are kept in fields and reused, with their content refreshed
 * and not rebuilt. The pager and indicators are wired up only the first time data reaches
 * initView, when the loading bar is removed.
 */
package cn.telbero.fragment.asys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.activity.HomeActivity;
import cn.telbero.adapter.FragmentViewPageAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.asys.AsysIndexData;
import cn.telbero.bean.other.CacheData;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.JsonUtils;
import cn.telbero.widget.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AsysIndexFragment extends BaseFragment {

	@Override
	public int bottomTabIdx() {
		return 3;
	}

	/**
	 * Stores the raw response string in slot 4 of DataTmpCache, the same slot onCreateView reads
	 * back; the request number is ignored.
	 */
	@Override
	public void cacheData(String s, int i) {
		DataTmpCache.saveCacheData(4, s);
	}

	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		AsysIndexData asysindexdata = (AsysIndexData) httpresult;
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		titles.add("\u63A8\u8350");
		titles.add("\u7535\u5F71");
		titles.add("\u7535\u89C6\u5267");
		titles.add("\u52A8\u6F2B");
		titles.add("\u7EFC\u827A");
		// On the first data the recommend fragment only receives the data; on later data its
		// initView is also called with a null result to update it.
		if (recommendFragment == null) {
			recommendFragment = new AsysRecommendFragment();
			recommendFragment.setIndexData(asysindexdata);
		} else {
			recommendFragment.setIndexData(asysindexdata);
			recommendFragment.initView(null, true, 0);
		}
		// Each grid fragment gets a layout type from 0 to 3 and its part of the data; an existing
		// one also calls showContent to redraw with the new page.
		if (movieFragment == null) {
			movieFragment = new AsysLayoutFragment();
			movieFragment.setData(0, asysindexdata.getMovies());
		} else {
			movieFragment.setData(0, asysindexdata.getMovies());
			movieFragment.showContent();
		}
		if (tvFragment == null) {
			tvFragment = new AsysLayoutFragment();
			tvFragment.setData(1, asysindexdata.getTvs());
		} else {
			tvFragment.setData(1, asysindexdata.getTvs());
			tvFragment.showContent();
		}
		if (animeFragment == null) {
			animeFragment = new AsysLayoutFragment();
			animeFragment.setData(2, asysindexdata.getAnimas());
		} else {
			animeFragment.setData(2, asysindexdata.getAnimas());
			animeFragment.showContent();
		}
		if (artsFragment == null) {
			artsFragment = new AsysLayoutFragment();
			artsFragment.setData(3, asysindexdata.getArts());
		} else {
			artsFragment.setData(3, asysindexdata.getArts());
			artsFragment.showContent();
		}
		// The order of this list is the tab order and must match the five titles added above.
		fragments.add(recommendFragment);
		fragments.add(movieFragment);
		fragments.add(tvFragment);
		fragments.add(animeFragment);
		fragments.add(artsFragment);
		// The pager adapter is created once and afterwards given the fresh list of fragments.
		if (pagerAdapter == null) {
			pagerAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), fragments);
		} else {
			pagerAdapter.setFragments(fragments);
		}
		pagerAdapter.setTitles(titles);
		if (getHomeActivity() != null) {
			HomeActivity.noOp();
		}
		// viewPager stays null until the first data, so this block runs once. It removes the
		// loading bar from the layout, shows the pager and indicator bar, and forwards page
		// changes from the tab indicator to the underline indicator.
		if (viewPager == null) {
			loadingBar.setVisibility(8);
			((ViewGroup) loadingBar.getParent()).removeView(loadingBar);
			viewPager = (ViewPager) findViewById(0x7f0600b2);
			viewPager.setVisibility(0);
			viewPager.setAdapter(pagerAdapter);
			View view = findViewById(0x7f060069);
			view.setVisibility(0);
			tabIndicator = (TabPageIndicator) view.findViewById(0x7f0600b0);
			tabIndicator.setViewPager(viewPager);
			underlineIndicator = (UnderlinePageIndicatorEx) view.findViewById(0x7f0600b1);
			underlineIndicator.setViewPager(viewPager);
			underlineIndicator.setFades(false);
			tabIndicator.setOnPageChangeListener(underlineIndicator);
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		view = layoutinflater.inflate(0x7f03001c, null);
		loadingBar = (ProgressBar) findViewById(0x7f06001b);
		// flag starts true and is cleared only when no cached data exists, then it is passed to
		// doPost.
		boolean flag = true;
		Type type = (new AsysIndexDataType(this)).getType();
		CacheData cachedata = DataTmpCache.getCacheData(4);
		if (cachedata != null) {
			// Cached JSON is parsed with the same type token as the network request and shown
			// right away.
			initView((AsysIndexData) JsonUtils.fromJson(cachedata.getData(),type), false, 0);
			cachedata.isInvalid();
		} else {
			flag = false;
		}
		doPost(flag, "mobile?reqNo=150000", null, type, 0);
		if (getHomeActivity() != null) {
			HomeActivity.noOp();
		}
		return view;
	}

	/**
	 * Hides the keyboard, then forwards the click to the fragment on the current pager page when
	 * that fragment is a BaseFragment; the click counts as handled either way.
	 */
	@Override
	public boolean viewOnClick(View view) {
		AppNavigator.hideKeyboard(view);
		int i = viewPager.getCurrentItem();
		Fragment fragment = pagerAdapter.getItem(i);
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).viewOnClick(view);
			return true;
		} else {
			return true;
		}
	}

	private FragmentViewPageAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	private ProgressBar loadingBar;
	/**
	 * Child fragments are kept so that later index data updates them instead of creating new ones.
	 */
	private AsysRecommendFragment recommendFragment;
	private AsysLayoutFragment movieFragment;
	private AsysLayoutFragment tvFragment;
	private AsysLayoutFragment animeFragment;
	private AsysLayoutFragment artsFragment;
}

/*
 * Hosts three ShopListFragment tabs in a ViewPager with tab and underline indicators. onCreateView
 * shows cached data from slot 5 at once and posts a request when the cache is missing or invalid.
 * Each result reaches initView, which hands its three pages to the same three child fragments and
 * sets up the pager only the first time. cacheData writes every result string to slot 5, and
 * clicks are forwarded to the fragment on the current tab.
 */
package cn.telbero.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.adapter.FragmentViewPageAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.shop.ShopIndexData;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.JsonUtils;
import cn.telbero.widget.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShopIndexFragment extends BaseFragment {

	private ViewPager viewPager;
	private ProgressBar progressBar;
	private TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	private ShopListFragment page0Fragment;
	private ShopListFragment page1Fragment;
	private ShopListFragment page2Fragment;
	private FragmentViewPageAdapter pagerAdapter;

	public ShopIndexFragment() {
		viewPager = null;
		progressBar = null;
		tabIndicator = null;
		underlineIndicator = null;
		page0Fragment = null;
		page1Fragment = null;
		page2Fragment = null;
		pagerAdapter = null;
	}

	@Override
	public int bottomTabIdx() {
		return 4;
	}

	@Override
	public void cacheData(String s, int i) {
		DataTmpCache.saveCacheData(5, s);
	}

	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		// The three child fragments are made once and kept; later results replace their pages and
		// call refreshList so their lists redraw. The index passed to setPage (0, 1, 2) becomes
		// each list's type for load-more requests and matches the title order below.
		httpresult = (ShopIndexData) httpresult;
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		List<String> titles = new ArrayList<String>();
		if (page0Fragment == null) {
			page0Fragment = new ShopListFragment();
			page0Fragment.setPage(0, ((ShopIndexData) httpresult).getPage0());
		} else {
			page0Fragment.setPage(0, ((ShopIndexData) httpresult).getPage0());
			page0Fragment.refreshList();
		}
		if (page1Fragment == null) {
			page1Fragment = new ShopListFragment();
			page1Fragment.setPage(1, ((ShopIndexData) httpresult).getPage1());
		} else {
			page1Fragment.setPage(1, ((ShopIndexData) httpresult).getPage1());
			page1Fragment.refreshList();
		}
		if (page2Fragment == null) {
			page2Fragment = new ShopListFragment();
			page2Fragment.setPage(2, ((ShopIndexData) httpresult).getPage2());
		} else {
			page2Fragment.setPage(2, ((ShopIndexData) httpresult).getPage2());
			page2Fragment.refreshList();
		}
		titles.add("\u79EF\u5206\u5151\u6362");
		titles.add("\u5546\u54C1");
		titles.add("\u56E2\u8D2D");
		fragments.add(page0Fragment);
		fragments.add(page1Fragment);
		fragments.add(page2Fragment);
		// The adapter is made once; later results swap in the same three fragments and the titles.
		if (pagerAdapter == null)
			pagerAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), fragments);
		else
			pagerAdapter.setFragments(fragments);
		pagerAdapter.setTitles(titles);
		// The pager is set up only on the first result: the progress bar is hidden and removed
		// from its parent, the pager gets the adapter, and the tab indicator forwards page changes
		// to the underline indicator so both move together.
		if (viewPager == null) {
			progressBar.setVisibility(8);
			((ViewGroup) progressBar.getParent()).removeView(progressBar);
			viewPager = (ViewPager) findViewById(0x7f0600b2);
			viewPager.setVisibility(0);
			viewPager.setAdapter(pagerAdapter);
			View indicatorView = findViewById(0x7f060069);
			indicatorView.setVisibility(0);
			tabIndicator = (TabPageIndicator) indicatorView
					.findViewById(0x7f0600b0);
			tabIndicator.setViewPager(viewPager);
			underlineIndicator = (UnderlinePageIndicatorEx) indicatorView
					.findViewById(0x7f0600b1);
			underlineIndicator.setViewPager(viewPager);
			underlineIndicator.setFades(false);
			tabIndicator.setOnPageChangeListener(underlineIndicator);
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		view = layoutinflater.inflate(0x7f030046, null);
		progressBar = (ProgressBar) findViewById(0x7f06001b);
		Type type = (new ShopIndexTypeToken(this)).getType();
		CacheData data = DataTmpCache.getCacheData(5);
		if (data != null) {
			initView((ShopIndexData) JsonUtils.fromJson(data.getData(),
					type), false, 0);
			// Stale cache is shown first and then refreshed with true as the first doPost
			// argument; with no cache the same request is posted with false.
			if (data.isInvalid())
				doPost(true, "mobile?reqNo=170001", null, type, 0);
		} else {
			doPost(false, "mobile?reqNo=170001", null, type, 0);
		}
		return view;
	}

	@Override
	public boolean viewOnClick(View view) {
		// Clicks go to the fragment on the current tab, and this method returns true whatever that
		// fragment returns, even before the pager exists.
		if (viewPager == null)
			return true;
		int i = viewPager.getCurrentItem();
		Fragment item = pagerAdapter.getItem(i);
		if (item instanceof BaseFragment)
			((BaseFragment) item).viewOnClick(view);
		return true;
	}
}

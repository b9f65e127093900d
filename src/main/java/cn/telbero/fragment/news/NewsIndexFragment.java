/*
 * Builds the news home screen: a tab bar over a ViewPager whose first page is a recommendation
 * fragment and whose other pages are NewsFragment lists. onCreateView renders cached index data at
 * once when slot 1 of DataTmpCache holds it, and posts the index request when there is no cache or
 * the cache is marked invalid. cacheData writes each response back into slot 1. initView stores
 * the ad list on refresh, then builds tab titles and fragments, either from a fixed layout or from
 * the server's nav type string, and hands each list its page through setPageData. setupTabs runs
 * once to replace the progress bar with the pager and indicators.
 */
package cn.telbero.fragment.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.telbero.R;
import cn.telbero.adapter.FragmentViewPageAdapter;
import cn.telbero.adcache.AdImageCache;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtAdInfo;
import cn.telbero.bean.news.NewsIndexData;
import cn.telbero.bean.other.CacheData;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsIndexFragment extends BaseFragment {

    private UnderlinePageIndicatorEx underlineIndicator;
    private TabPageIndicator tabIndicator;
    private ProgressBar progressBar;
    private ViewPager viewPager;
    private FragmentViewPageAdapter pagerAdapter;

    /**
     * The five NewsFragment fields are tab slots in pager order. In the nav-type path a slot can
     * hold any category index, not only the one its name suggests.
     */
    private IndexRecmdFragment recmdFragment;
    private NewsFragment headlineFragment;
    private NewsFragment politicsFragment;
    private NewsFragment videoFragment;
    private NewsFragment societyFragment;
    private NewsFragment entertainmentFragment;

    private void setupTabs() {
        // Only the first call does anything. Later calls rely on the adapter already bound to the
        // pager, which initView updates through setFragments.
        if(viewPager == null) {
            progressBar.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) progressBar.getParent();
            // The progress bar is removed from its parent, so this block can run only once.
            parent.removeView(progressBar);

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(pagerAdapter);

            View viewWithTabs = findViewById(R.id.withTabs);
            viewWithTabs.setVisibility(View.VISIBLE);
            tabIndicator = (TabPageIndicator) viewWithTabs.findViewById(R.id.tabIndicator);
            tabIndicator.setViewPager(viewPager);
            underlineIndicator = (UnderlinePageIndicatorEx) viewWithTabs.findViewById(R.id.underlineIndicator);
            underlineIndicator.setViewPager(viewPager);
            underlineIndicator.setFades(false);
            // Page changes reach the underline indicator through the tab indicator's listener.
            tabIndicator.setOnPageChangeListener(underlineIndicator);

            float tabWidth = getContext().getResources().getDimension(R.dimen.tab_option_width);
            // More than 5 pages makes both indicators fill the width instead of using
            // tab_option_width. For example, the fixed layout's 6 pages give MATCH_PARENT.
            if(pagerAdapter != null && pagerAdapter.getCount() > 5) tabWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            if(tabIndicator != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
                if(lp != null) lp.width = (int) tabWidth;
                tabIndicator.setLayoutParams(lp);
            }
            if(underlineIndicator != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) underlineIndicator.getLayoutParams();
                if(lp != null) lp.width = (int) tabWidth;
                underlineIndicator.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void initView(HttpResult httpResult, boolean isRefresh, int actionType) {
        NewsIndexData data = (NewsIndexData) httpResult;
        // Only fresh responses touch the ads. The stored JSON is cleared, then rewritten only for
        // a non-empty list. AdImageCache.refresh receives the list as it came, which may be null
        // or empty. Cached data passes isRefresh false and leaves the ads alone.
        if(isRefresh) {
            PrefsUtils.removeValue(getContext(), "local_ad_info");
            List<YrtAdInfo> ads = data.getAdlist();
            if(ads != null && ads.size() > 0) {
                String json = JsonUtils.toJson(ads);
                PrefsUtils.putValue(getContext(), "local_ad_info", json);
            }
            AdImageCache.refresh(ads);
        }
        String navtypes = data.getNewsNavTypes();
        // Without nav types the fixed layout is used: the recommendation page plus categories 1 to
        // 5, with titles added in the same order as the fragments.
        if(navtypes == null || navtypes.length() == 0) {
            List<BaseFragment> items = new ArrayList<BaseFragment>();
            List<String> tabs = new ArrayList<String>();
            // An existing recommendation fragment gets the new data and reloads at once.
            if(recmdFragment == null) {
                recmdFragment = new IndexRecmdFragment();
                recmdFragment.bindIndexData(data);
            }else {
                recmdFragment.bindIndexData(data);
                recmdFragment.reloadData();
            }
            tabs.add("推荐");
            tabs.add("头条");
            tabs.add("时政");
            tabs.add("视频");
            // For an existing NewsFragment, bindData re-binds the new page into its already built
            // list. A new one only records its page, which its own onCreateView then binds.
            if(headlineFragment == null) {
                headlineFragment = new NewsFragment();
                headlineFragment.setPageData(1, data);
            }else {
                headlineFragment.setPageData(1, data);
                headlineFragment.bindData();
            }
            if(politicsFragment == null) {
                politicsFragment = new NewsFragment();
                politicsFragment.setPageData(2, data);
            }else {
                politicsFragment.setPageData(2, data);
                politicsFragment.bindData();
            }
            tabs.add("社会");
            tabs.add("娱乐");
            if(videoFragment == null) {
                videoFragment = new NewsFragment();
                videoFragment.setPageData(3, data);
            }else {
                videoFragment.setPageData(3, data);
                videoFragment.bindData();
            }
            if(societyFragment == null) {
                societyFragment = new NewsFragment();
                societyFragment.setPageData(4, data);
            }else {
                societyFragment.setPageData(4, data);
                societyFragment.bindData();
            }
            if(entertainmentFragment == null) {
                entertainmentFragment = new NewsFragment();
                entertainmentFragment.setPageData(5, data);
            }else {
                entertainmentFragment.setPageData(5, data);
                entertainmentFragment.bindData();
            }

            items.add(recmdFragment);
            items.add(headlineFragment);
            items.add(politicsFragment);
            items.add(videoFragment);
            items.add(societyFragment);
            items.add(entertainmentFragment);
            if(pagerAdapter == null) {
                pagerAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), items);
            }else{
                pagerAdapter.setFragments(items);
            }
            pagerAdapter.setTitles(tabs);
            setupTabs();
            return;
        }

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        List<String> tabs = new ArrayList<String>();
        tabs.add("推荐");

        // Entries are "index:title" pairs separated by commas. Each entry needs a ':' with an
        // integer before it, or split and parseInt throw. Example: "2:A,4:B" gives types 2 and 4
        // and tabs recommendation, A, B, so the first two slots show categories 2 and 4 and the
        // other slots stay null.
        String[] navs = navtypes.split(",");
        List<String> types = new ArrayList<String>();
        for(String nav: navs) {
            String[] pair = nav.split(":");
            types.add(pair[0]);
            tabs.add(pair[1]);
        }
        // Cleared so that each slot filled in this path is a new NewsFragment.
        headlineFragment = null;
        politicsFragment = null;
        videoFragment = null;
        societyFragment = null;
        entertainmentFragment = null;
        if(recmdFragment == null) {
            recmdFragment = new IndexRecmdFragment();
            recmdFragment.bindIndexData(data);
        }else {
            recmdFragment.bindIndexData(data);
            recmdFragment.reloadData();
        }
        // Up to five types fill the slots in order, and each nested check requires the one before
        // it.
        if(types.size() > 0) {
            int idxTmp = Integer.parseInt(types.get(0));
            if(headlineFragment == null) {
                headlineFragment = new NewsFragment();
                headlineFragment.setPageData(idxTmp, data);
            }else {
                headlineFragment.setPageData(idxTmp, data);
                headlineFragment.bindData();
            }

            if(types.size() > 1) {
                idxTmp = Integer.parseInt(types.get(1));
                if(politicsFragment == null) {
                    politicsFragment = new NewsFragment();
                    politicsFragment.setPageData(idxTmp, data);
                }else {
                    politicsFragment.setPageData(idxTmp, data);
                    politicsFragment.bindData();
                }

                if(types.size() > 2) {
                    idxTmp = Integer.parseInt(types.get(2));
                    if(videoFragment == null) {
                        videoFragment = new NewsFragment();
                        videoFragment.setPageData(idxTmp, data);
                    }else {
                        videoFragment.setPageData(idxTmp, data);
                        videoFragment.bindData();
                    }

                    if(types.size() > 3) {
                        idxTmp = Integer.parseInt(types.get(3));
                        if(societyFragment == null) {
                            societyFragment = new NewsFragment();
                            societyFragment.setPageData(idxTmp, data);
                        }else {
                            societyFragment.setPageData(idxTmp, data);
                            societyFragment.bindData();
                        }

                        if(types.size() > 4) {
                            idxTmp = Integer.parseInt(types.get(4));
                            if(entertainmentFragment == null) {
                                entertainmentFragment = new NewsFragment();
                                entertainmentFragment.setPageData(idxTmp, data);
                            }else {
                                entertainmentFragment.setPageData(idxTmp, data);
                                entertainmentFragment.bindData();
                            }
                        }
                    }
                }
            }
        }

        // Null slots are skipped, so the pages stay contiguous and line up with the titles list
        // for up to five types.
        if(recmdFragment != null) fragments.add(recmdFragment);
        if(headlineFragment != null) fragments.add(headlineFragment);
        if(politicsFragment != null) fragments.add(politicsFragment);
        if(videoFragment != null) fragments.add(videoFragment);
        if(societyFragment != null) fragments.add(societyFragment);
        if(entertainmentFragment != null) fragments.add(entertainmentFragment);

        if(pagerAdapter == null) {
            pagerAdapter = new FragmentViewPageAdapter(getChildFragmentManager(), fragments);
        }else{
            pagerAdapter.setFragments(fragments);
        }
        // Titles are set after the fragments. setupTabs then builds the indicators, on the first
        // call only.
        pagerAdapter.setTitles(tabs);
        setupTabs();
    }

    @Override
    public boolean viewOnClick(View v) {
        // Forwards the click to the page fragment currently shown and always reports it handled.
        // It requires the pager to be set up already.
        int position = viewPager.getCurrentItem();
        Fragment fg = pagerAdapter.getItem(position);
        if(fg instanceof BaseFragment) {
            BaseFragment bf = (BaseFragment) fg;
            bf.viewOnClick(v);
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean autoRefresh = true;
        view = inflater.inflate(R.layout.fragment_news_index, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Type type = new NewsIndexFragmentDataType(this).getType();
        // Cached data is rendered with isRefresh false, so the stored ads stay untouched.
        CacheData cd = DataTmpCache.getCacheData(1);
        if(cd != null) {
            NewsIndexData ips = (NewsIndexData) JsonUtils.fromJson(cd.getData(), type);
            initView(ips, false, 0);
            // A stale cache is shown first, then refreshed with true as the first argument.
            // Without a cache, the request passes false.
            if(cd.isInvalid()) {
                doPost(autoRefresh, "mobile?reqNo=120000", null, type, 0);
            }
        }else {
            autoRefresh = false;
            doPost(autoRefresh, "mobile?reqNo=120000", null, type, 0);
        }
        return view;
    }

    @Override
    public void cacheData(String data, int flag) {
        // Writes to the same slot 1 that onCreateView reads.
        DataTmpCache.saveCacheData(1, data);
    }

    @Override
    public int bottomTabIdx() {
        return 0;
    }
}

/*
 * Shows one news category as a pull-to-refresh list inside the index pager. setPageData picks the
 * category's page out of the shared index data and records navIndex. onCreateView or bindData then
 * binds that page to a NewsAdapter through initView. onLoadMore posts a request for later pages,
 * and its parsed result comes back through initView, where page 1 replaces the list items and
 * higher pages are appended. Pull-to-refresh is throttled to once per 15 seconds and handed to
 * NewsLoadTask.
 */
package cn.telbero.fragment.news;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.R;
import cn.telbero.adapter.news.NewsAdapter;
import cn.telbero.adapter.news.OnNewsClickListener;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.news.News;
import cn.telbero.bean.news.NewsData;
import cn.telbero.bean.news.NewsIndexData;
import cn.telbero.bean.other.Page;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.TimeFormatUtils;
import cn.telbero.widget.list.ListRefreshListener;
import cn.telbero.widget.list.XXListView;

import java.lang.reflect.Type;

public class NewsFragment extends BaseFragment implements OnNewsClickListener, ListRefreshListener {

    /**
     * Holds the most recent page, received or preset. initView decides between replace and append
     * from its pageNo, and onLoadMore derives the next page number from it.
     */
    Page<News> page;
    XXListView listView;
    NewsAdapter adapter;
    long lmTime;

    boolean loading = false;
    long lastRefreshMillis = 0;
    private long lastRefreshTime;

    Handler handler;
    int navIndex = 0;

    /**
     * Needs the inflated view, because the list is looked up by id. Pull-to-load starts enabled,
     * and initView later switches it by the pages that remain.
     */
    private void initListView() {
        listView = (XXListView) findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setPullLoadEnable(true);
        listView.setListRefreshListener(this);
        listView.setHeaderDividersEnabled(false);
    }

    // Clears the refresh throttle so the next pull-to-refresh is accepted.
    static void resetRefreshTime(NewsFragment fragment) {
        fragment.lastRefreshMillis = 0;
    }

    /**
     * Expects setPageData to have run and the view to exist. initView(null, …) rebinds the current
     * page, then a fresh adapter over page.getResult() replaces whatever adapter that set. Any
     * exception is only printed.
     */
    public final void bindData() {
        initListView();
        initView(null, false, 0);

        try {
            if(page != null && listView != null) {
                adapter = new NewsAdapter(getContext(), page.getResult());
                adapter.setOnNewsClickListener(this);
                listView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Index 0 to 5 picks the matching page. Any other index keeps the previous page but still
     * becomes navIndex, which onLoadMore sends as the type parameter.
     */
    public final void setPageData(int index, NewsIndexData indexData) {
        navIndex = index;
        if(index == 0) {
            page = indexData.getPage0();
        } else if(index == 1) {
            page = indexData.getPage1();
        } else if(index == 2) {
            page = indexData.getPage2();
        } else if(index == 3) {
            page = indexData.getPage3();
        } else if(index == 4) {
            page = indexData.getPage4();
        } else if(index == 5) {
            page = indexData.getPage5();
        }
    }

    @Override
    public void onClick(News news) {
        // News of type 8 and of type 9 each open their own section. Every other type, including a
        // null type, falls through to the default section.
        if(news.getType() != null && news.getType().intValue() == 8) {
            AppNavigator.openHomeSectionWith(90003, news);
            return;
        }
        if(news.getType() != null && news.getType().intValue() == 9) {
            AppNavigator.openHomeSectionWith(90004, news);
            return;
        }

        AppNavigator.openHomeSectionWith(90002, news);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.news_index_fragment, null);
        initListView();

        handler = getHandler();
        // With a null result this binds a page that setPageData stored before the view existed.
        initView(null, false, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onRefresh() {
        // lastRefreshMillis starts at 0, so the first refresh always passes. Example: 10 s after
        // the last accepted refresh, dura is 10000 < 15000, so the spinner stops, a toast shows,
        // and the stored time does not move.
        long now = System.currentTimeMillis();
        long dura = now - lastRefreshMillis;
        if(dura < 15 * 1000) {
            listView.stopRefresh();
            DialogUtils.showToast("请勿在15秒内重复刷新");
            return;
        }

        // Recorded before the task runs, so the throttle counts from the attempt, not from its
        // outcome.
        lastRefreshMillis = now;
        new NewsLoadTask(this).execute();
    }

    @Override
    public final void onLoadMore() {
        // A null page counts as page 0. pageNo 0 or 1 sends no pageNo parameter. On page 3 the
        // request is pageNo=4&type=navIndex.
        int pageIdx = (page == null ? 0 : page.getPageNo()) + 1;
        Type type = new NewsFragmentDataType(this).getType();
        String path = "mobile?reqNo=120002";
        if(pageIdx < 2) path += "&type=" + navIndex;
        else path += "&pageNo=" + pageIdx + "&type=" + navIndex;
        doPost(false, path, null, type, 0);
    }

    @Override
    public void initView(HttpResult httpResult, boolean isRefresh, int actionType) {
        // With a null result only the current page is re-bound. With a response, the page, the
        // refresh timestamp and lmTime are updated first.
        if(httpResult != null) {
            NewsData boxData = (NewsData) httpResult;
            lastRefreshTime = System.currentTimeMillis();

            Page<News> pageItem = boxData.getPage();
            if(pageItem != null) {
                page = pageItem;
                // An empty first page still replaces page, but the method returns before the
                // adapter or list state is touched, so the previous items stay on screen. The
                // toast shows only for refreshes.
                if(page.getPageNo() == 1 && pageItem.getTotalCount() == 0) {
                    if(isRefresh) {
                        DialogUtils.showToast("数据加载失败");
                    }
                    return;
                }
            }

            long lmTimeTmp = boxData.getLmTime();
            // A zero or negative lmTime keeps the previous value.
            if(lmTimeTmp > 0) lmTime = lmTimeTmp;
        }
        if(listView == null) initListView();
        if(listView != null && page != null) {
            // The item-click listener is attached only when the adapter is first created.
            if(adapter == null) {
                adapter = new NewsAdapter(getContext(), page.getResult());
                adapter.setOnNewsClickListener(this);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new NewsItemClickListener(this));
            }else{
                listView.setAdapter(adapter);
            }
            if(page != null) {
                if(page.getPageNo() == 1) {
                    adapter.setItems(page.getResult());
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // lastRefreshTime stays 0 until a response arrives, so the label is then a
                    // fixed text. Otherwise it shows the response time as HH:mm:ss.
                    if(lastRefreshTime < 1) {
                        listView.setRefreshTime("刚刚");
                    }else {
                        listView.setRefreshTime(TimeFormatUtils.formatTime("HH:mm:ss", lastRefreshTime));
                    }
                }else {
                    adapter.appendItems(page.getResult());
                    // Scrolls near the start of the newly appended block. Example: with pageSize
                    // 20 and 40 items after page 2, 40 > 20 gives 20, then 20 > 3 gives 17, so row
                    // 17 is selected, three rows above the first new row.
                    int pos = adapter.getCount();
                    if(pos > page.getPageSize()) pos -= page.getPageSize();
                    if(pos > 3) pos -= 3;
                    if(page.getPageNo() > 1) listView.setSelection(pos);
                }
                // Pull-to-load stays on while pages remain. For example, totalPages 5 at pageNo 5
                // turns it off.
                if(page.getTotalPages() > page.getPageNo()) {
                    listView.setPullLoadEnable(true);
                }else{
                    listView.setPullLoadEnable(false);
                }
            }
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
}

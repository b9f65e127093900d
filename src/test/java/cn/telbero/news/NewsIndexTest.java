/*
 * Tests the news index: paging and pull-to-refresh on the recommended list and on a column tab,
 * plus the header's hot titles, focus pictures and live cards. shownList finds the fragment behind
 * the ViewPager's current item and looks up the list inside that fragment's view. Requests
 * recorded by StubServer show the pageNo, type and time parameters the app sends on each load.
 */
package cn.telbero.news;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewsIndexTest {

    private StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The list of the index page the user has in front of them. */
    private static ListView shownList(HomeActivity home) {
        View page = home.findViewById(R.id.viewPager);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) page;
        // The fragment comes from the adapter's getItem for the current index, and its view is
        // read directly, so that fragment must already have a view.
        android.support.v4.app.Fragment shown = ((cn.telbero.adapter.FragmentViewPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        View v = shown.getView();
        ListView list = (ListView) v.findViewById(R.id.top_list_view);
        // One page layout uses top_list_view and another uses listView; a null from the first
        // lookup falls back to the second.
        return list != null ? list : (ListView) v.findViewById(R.id.listView);
    }

    @Test
    public void theRecommendedListPagesAndRefreshesWithTheLastModifiedTime() throws Exception {
        HomeActivity home = home();
        ListView list = shownList(home);
        assertTrue(listShows(list, "全省春耕生产有序推进"));
        assertFalse(listShows(list, "小微企业贷款利率下调"));
        // loadMore asks for the second page, sent as pageNo "2", which adds the later article.
        loadMore(list);
        assertTrue(await(() -> listShows(list, "小微企业贷款利率下调")));
        assertEquals("2", server.lastRequest("mobile?reqNo=120001").get("pageNo"));

        // Refresh sends a time greater than 0, and the new first page replaces the rows, so the
        // page-2 article disappears.
        pullToRefresh(list);
        assertTrue(await(() -> server.lastRequest("mobile?reqNo=120001").get("time") != null));
        assertTrue(Long.parseLong(server.lastRequest("mobile?reqNo=120001").get("time")) > 0);
        // the refreshed first page replaces the rows
        assertTrue(await(() -> !listShows(list, "小微企业贷款利率下调")));
        assertTrue(listShows(list, "全省春耕生产有序推进"));
    }

    @Test
    public void aColumnTabLoadsItsNextPageAndRefreshes() throws Exception {
        HomeActivity home = home();
        find(home.getWindow().getDecorView(), "本地").performClick();
        // The short settle lets the pager turn to the tab before shownList reads its current item.
        settle(100);
        ListView list = shownList(home);
        assertTrue(listShows(list, "老城区改造工程启动"));
        assertFalse(listShows(list, "夜间公交试运行"));
        loadMore(list);
        assertTrue(await(() -> listShows(list, "夜间公交试运行")));
        // Column requests carry type "1"; the refresh goes back to pageNo "1" with a time above 0.
        assertEquals("1", server.lastRequest("mobile?reqNo=120002").get("type"));
        assertEquals("2", server.lastRequest("mobile?reqNo=120002").get("pageNo"));

        pullToRefresh(list);
        assertTrue(await(() -> "1".equals(server.lastRequest("mobile?reqNo=120002").get("pageNo"))));
        assertTrue(Long.parseLong(server.lastRequest("mobile?reqNo=120002").get("time")) > 0);
        assertTrue(await(() -> listShows(list, "老城区改造工程启动")));
    }

    @Test
    public void theFocusPicturesHotTitlesAndLiveCardsOpenTheirLinks() throws Exception {
        HomeActivity home = home();
        ListView list = shownList(home);
        // The header is rendered from adapter position 1 through getView, apart from the list's
        // own layout.
        View header = list.getAdapter().getView(1, null, list);
        assertTrue(shows(header, "正在直播") && shows(header, "午间新闻"));
        assertTrue(shows(header, "即将播出") && shows(header, "都市生活"));

        tap(header, R.id.top_rd_hot1);
        // Each header link opens a fragment in this same HomeActivity, and onBackPressed returns
        // to the index before the next link is tried.
        reuse(home);
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        assertTrue(await(() -> shows(page(home), "本月起城市公交新增三条线路")));
        home.onBackPressed();

        // The focus switcher is driven by a touch rather than a click, and it opens
        // NewsTopicFragment.
        touch(header.findViewById(R.id.top_focus_switcher));
        reuse(home);
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.news.NewsTopicFragment);
        assertTrue(await(() -> shows(page(home), "聚焦今冬供暖工作的方方面面。")));
        home.onBackPressed();

        tap(header, R.id.top_live0_layout);
        Activity player = next(home);
        assertTrue(player.getClass().getSimpleName().startsWith("Player"));
        // The live card opens a Player activity whose url extra ends with the live stream path.
        assertTrue(player.getIntent().getStringExtra("url").endsWith("live/news.m3u8"));
    }
}

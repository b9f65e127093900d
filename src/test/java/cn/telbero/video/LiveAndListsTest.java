/*
 * Tests the live tab and the paged video lists against the stub server. livePage reaches a pager
 * page's fragment view through FragmentViewPageAdapter and returns its grid or list. One test
 * checks channels, a grid fragment given data before its view exists, paged audio stations, a
 * station opening BPlayerFragment in place, and a channel starting a player activity. The other
 * navigates to a video list, pages it, opens a nested list from a row and plays a video from it.
 */
package cn.telbero.video;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.adapter.FragmentViewPageAdapter;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.fragment.video.LiveIndexFragment;
import cn.telbero.fragment.video.LiveVideoFragment;
import cn.telbero.fragment.video.VideoListFragment;
import cn.telbero.fragment.video.fm.BPlayerFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class LiveAndListsTest {

    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    /** The list or grid of the live tab's page in front of the user. */
    static AbsListView livePage(HomeActivity home, int page) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.view_pager);
        // The page fragment's own view is used, so it must already be built when this is called.
        android.view.View v = ((FragmentViewPageAdapter) pager.getAdapter()).getItem(page).getView();
        AbsListView grid = (AbsListView) v.findViewById(R.id.grid_view);
        // Grid pages use R.id.grid_view and list pages R.id.xlist_view.
        return grid != null ? grid : (AbsListView) v.findViewById(R.id.xlist_view);
    }

    @Test
    public void theLiveTabListsChannelsAndPagedStationsWhichOpenTheirPlayers() throws Exception {
        HomeActivity home = home();
        tap(home.getWindow().getDecorView(), R.id.liveTab);
        assertTrue(home.getTopFragment() instanceof LiveIndexFragment);
        settle(500);
        AbsListView channels = livePage(home, 0);
        assertTrue(listShows(channels, "新闻频道") && listShows(channels, "都市频道"));

        // channels handed to a grid page before its view is built show once it is
        java.util.List<VideoInfo> early = new java.util.ArrayList<VideoInfo>();
        for (String name : new String[] {"新闻频道", "都市频道"}) {
            VideoInfo channel = new VideoInfo();
            channel.setName(name);
            early.add(channel);
        }
        // A LiveVideoFragment gets its channels and initView before it is attached; once the
        // transaction runs, its grid must show them, and it is removed again afterwards.
        LiveVideoFragment grid = new LiveVideoFragment();
        grid.setVideos(early);
        grid.initView(null, true, 0);
        home.getSupportFragmentManager().beginTransaction().add(grid, null).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(listShows((AbsListView) grid.getView().findViewById(R.id.grid_view), "都市频道"));
        home.getSupportFragmentManager().beginTransaction().remove(grid).commit();

        // The 音频直播 label turns to page 1, the station list, which pages with loadMore like the
        // feed.
        find(home.getWindow().getDecorView(), "音频直播").performClick();
        settle(200);
        ListView stations = (ListView) livePage(home, 1);
        assertTrue(listShows(stations, "交通广播"));
        assertFalse(listShows(stations, "乡村广播"));
        loadMore(stations);
        assertTrue(await(() -> listShows(stations, "乡村广播")));

        clickRow(stations, "交通广播");
        // A station opens BPlayerFragment inside the home activity, whereas a channel below starts
        // a separate activity whose class name begins with Player.
        reuse(home);
        assertTrue(home.getTopFragment() instanceof BPlayerFragment);
        home.onBackPressed();

        clickRow(channels, "都市频道");
        Activity player = next(home);
        assertTrue(player.getClass().getSimpleName().startsWith("Player"));
        assertTrue(player.getIntent().getStringExtra("url").endsWith("live/city.m3u8"));
    }

    @Test
    public void aVideoListPagesAndItsRowsOpenThePlayerOrAnotherList() throws Exception {
        HomeActivity home = home();
        // Code 90008 with the long 21 opens VideoListFragment.
        home.navigate(90008, 21L);
        assertTrue(home.getTopFragment() instanceof VideoListFragment);
        ListView list = (ListView) page(home).findViewById(R.id.xlist_view);
        assertTrue(await(() -> listShows(list, "新闻回看：早间新闻")));
        assertFalse(listShows(list, "纪录片"));
        loadMore(list);
        assertTrue(await(() -> listShows(list, "纪录片")));

        // A row titled 纪录片 opens another list under the same banner title rather than a player.
        clickRow(list, "纪录片");
        assertEquals("纪录片", ((android.widget.TextView) home.findViewById(R.id.bannerTitle)).getText().toString());
        ListView docs = (ListView) page(home).findViewById(R.id.xlist_view);
        assertTrue(await(() -> listShows(docs, "纪录片：山水之间")));
        clickRow(docs, "纪录片：古镇人家");
        Activity player = next(home);
        assertTrue(player.getIntent().getStringExtra("url").endsWith("video/town.mp4"));
    }
}

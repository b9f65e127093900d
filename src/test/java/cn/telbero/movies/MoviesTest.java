/*
 * Covers the movies tab: the recommend page, category grids with their filter buttons, movie
 * search, and the two player activities. Each is checked through what the screens show and the
 * requests StubServer records. moviesPage turns to the tab only when needed and returns a pager
 * page by index; pick clicks a filter radio button found by its text and settles; grid and first
 * read the videoGrid. openMovie builds a Movie and hands it to PlayerIntentUtils.openMovie, then
 * returns the activity started next. The player tests also cover the no-wifi prompt, resuming,
 * comments, favourites, rotation and what happens after a player closes.
 */
package cn.telbero.movies;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.MPlayerActivity;
import cn.telbero.activity.MVtmPlayerActivity;
import cn.telbero.fragment.asys.AsysAllFragment;
import cn.telbero.fragment.asys.AsysIndexFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MoviesTest {

    StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The movies tab's page in front of the user after turning to it. */
    static View moviesPage(HomeActivity home, int page) throws Exception {
        // The tab is tapped only when AsysIndexFragment is not already on top, so repeated calls
        // keep the current tab.
        if (!(home.getTopFragment() instanceof AsysIndexFragment)) {
            tap(home.getWindow().getDecorView(), R.id.asysTab);
        }
        return pagerPage(home, R.id.viewPager, page);
    }

    /** The user picks the filter with this text above a movie grid. */
    static void pick(View page, String text) throws InterruptedException {
        ((RadioButton) find(page, text)).performClick();
        // The settle must follow the click, because callers read the server's last request
        // straight after pick.
        settle(200);
    }

    static AbsListView grid(View page) {
        return (AbsListView) page.findViewById(R.id.videoGrid);
    }

    /** Whether the grid's first movie is this one. */
    static boolean first(AbsListView grid, String name) {
        // The count check keeps getView(0) off an empty adapter, so an empty grid gives false.
        return grid.getAdapter().getCount() > 0 && shows(grid.getAdapter().getView(0, null, grid), name);
    }

    @Test
    public void theMoviesTabShowsFocusPicturesGalleriesAndCategoryPagesThatOpenAMovie() throws Exception {
        HomeActivity home = startApp();
        View recommend = moviesPage(home, 0);
        assertTrue(await(() -> shows(recommend, "长河落日")));
        View series = recommend.findViewById(R.id.asys_hot_tv_gallery);
        assertTrue(shows(series, "茶马古道") && shows(recommend.findViewById(R.id.asys_hot_art_gallery), "周末大舞台"));
        ((View) find(series, "茶马古道").getParent()).performClick();
        Activity player = next(home);
        assertTrue(player instanceof MVtmPlayerActivity);
        assertEquals("3101", server.lastRequest("mobile?reqNo=150002").get("id"));
        player.finish();

        AbsListView films = grid(moviesPage(home, 1));
        assertTrue(listShows(films, "长河落日") && !listShows(films, "茶马古道"));
        // Before any paging, the first category page holds exactly 5 movies.
        assertEquals(5, films.getAdapter().getCount());
        assertTrue(listShows(grid(moviesPage(home, 4)), "周末大舞台"));
        AbsListView firstPage = grid(moviesPage(home, 1));
        ((cn.telbero.widget.list.XGridView) firstPage).onScrollStateChanged(firstPage, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(await(() -> listShows(firstPage, "风起滇南")));
    }

    @Test
    public void aCategoryPageFiltersByGenreYearAndSortOneAfterAnother() throws Exception {
        HomeActivity home = startApp();
        View films = moviesPage(home, 1);
        pick(films, "爱情");
        // The filters add up. The genre pick sends key "0:3:0:", and the sort pick then changes
        // only the first field, giving "1:3:0:" with the genre's 3 kept.
        assertEquals("0:3:0:", server.lastRequest("mobile?reqNo=150001").get("key"));
        assertTrue(await(() -> first(grid(films), "夏日来信") && !listShows(grid(films), "长河落日")));
        pick(films, "最热");
        assertEquals("1:3:0:", server.lastRequest("mobile?reqNo=150001").get("key"));
        assertTrue(await(() -> first(grid(films), "海上花开")));
        pick(films, "2026");
        assertTrue(await(() -> first(grid(films), "夏日来信") && !listShows(grid(films), "海上花开")));
        clickRow(grid(films), "夏日来信");
        assertTrue(next(home) instanceof MVtmPlayerActivity);
        // The 150002 request for the opened movie carries its id, 3005.
        assertEquals("3005", server.lastRequest("mobile?reqNo=150002").get("id"));
    }

    @Test
    public void searchFindsMoviesByNameAndTheAllPageFilters() throws Exception {
        HomeActivity home = startApp();
        View recommend = moviesPage(home, 0);
        type(recommend, R.id.home_search_txt, "茶马");
        tap(recommend, R.id.home_search_btn);
        assertTrue(home.getTopFragment() instanceof AsysAllFragment);
        View all = page(home);
        assertTrue(await(() -> listShows(grid(all), "茶马古道")));
        // The search word travels in the content parameter, and only one movie matches it.
        assertEquals("茶马", server.lastRequest("mobile?reqNo=150001").get("content"));
        assertEquals(1, grid(all).getAdapter().getCount());

        // Emptying the search text first means the year filter lists 滇池人家 and no longer the
        // searched 茶马古道.
        type(all, R.id.searchInput, "");
        pick(all, "年代");
        pick(all, "2025");
        assertTrue(await(() -> listShows(grid(all), "滇池人家") && !listShows(grid(all), "茶马古道")));
        pick(all, "状态");
        pick(all, "连载");
        // After the status pick, the key sent is "0:::status=1", and the awaited rows differ from
        // those under the year filter.
        assertEquals("0:::status=1", server.lastRequest("mobile?reqNo=150001").get("key"));
        assertTrue(await(() -> listShows(grid(all), "茶马古道") && listShows(grid(all), "周末大舞台")
                && !listShows(grid(all), "滇池人家")));

        type(all, R.id.searchInput, "无此影片");
        // This button runs the search for the typed text. A title with no match shows the
        // not-found text and empties the grid.
        tap(all, R.id.id_0x7f06006c);
        assertTrue(await(() -> shows(all, "未找到相关影视信息")));
        assertEquals(0, grid(all).getAdapter().getCount());

        // the app's own search finds movies too, and a result opens its player
        tap(home.getWindow().getDecorView(), R.id.topSearchButton);
        type(page(home), R.id.homeActSearchInput, "夏日");
        tap(page(home), R.id.homeActSearchBt);
        android.widget.ListView results = (android.widget.ListView) page(home).findViewById(R.id.resultList);
        assertTrue(await(() -> listShows(results, "夏日来信")));
        clickRow(results, "夏日来信");
        assertTrue(next(home) instanceof MVtmPlayerActivity);
    }

    /** The user touches the other player's picture until its control with this word shows. */
    static View control(Activity player, String word) {
        // The picture is touched at most twice, and the loop stops as soon as the word shows. find
        // then returns the view with that text.
        for (int i = 0; i < 2 && !shows(player, word); i++) {
            touch(player.findViewById(R.id.surface_view));
        }
        return find(player.getWindow().getDecorView(), word);
    }

    /** Opens a movie from its link, as the focus pictures and pushed messages do. */
    static Activity openMovie(HomeActivity home, long id, String name) throws Exception {
        // Only the id and name are set before PlayerIntentUtils.openMovie starts the player that
        // next returns.
        cn.telbero.bean.asys.Movie movie = new cn.telbero.bean.asys.Movie();
        movie.setId(id);
        movie.setName(name);
        cn.telbero.utils.PlayerIntentUtils.openMovie(movie);
        return next(home);
    }

    @Test
    public void aSeriesPlaysItsEpisodesOneAfterAnotherAndOffersToResume() throws Exception {
        HomeActivity home = startApp();
        Activity player = openMovie(home, 3101, "茶马古道");
        assertTrue(await(() -> shows(player, "马帮穿越古道的岁月。")));
        assertTrue(shows(player, "王珊、李卫"));
        // The no-wifi dialog comes before playback; choosing 不再提示 lets the first episode's media
        // be requested.
        assertTrue(awaitDialog(player.getString(R.string.net_no_wifi_movie)));
        choose("不再提示");
        assertTrue(await(() -> server.lastRequest("video/m31011.mp4") != null));
        tap(player.getWindow().getDecorView(), R.id.videoTab);
        AbsListView episodes = (AbsListView) player.findViewById(R.id.videoGrid);
        assertTrue(listShows(episodes, "第1集") && listShows(episodes, "第2集"));
        // the first episode plays to its end and the second follows
        assertTrue(await(() -> server.lastRequest("video/m31012.mp4") != null));
        settle(1500);
        player.finish();
        // The map of that request is kept, so the await below can spot a new request by object
        // identity rather than by content.
        java.util.Map<String, String> second = server.lastRequest("video/m31012.mp4");

        Activity again = openMovie(home, 3101, "茶马古道");
        assertTrue(awaitDialog("是否从上一次播放时间开始播放？"));
        choose("是");
        // the second episode again, not the first
        assertTrue(await(() -> server.lastRequest("video/m31012.mp4") != second));
        assertTrue(again instanceof MVtmPlayerActivity);
    }

    @Test
    public void aClosedPlayerPlaysNothingOn() throws Exception {
        HomeActivity home = startApp();
        Activity player = openMovie(home, 3301, "周末大舞台");
        assertTrue(awaitDialog(player.getString(R.string.net_no_wifi_movie)));
        confirm();
        // the episode plays
        assertTrue(await(() -> player.findViewById(R.id.loadingView_018d).getVisibility() == View.GONE));
        tap(player.getWindow().getDecorView(), R.id.lockButton_0048);
        assertTrue(player.isFinishing());
        // The player is already finishing when closeSurfaces is called on its views.
        closeSurfaces(player.getWindow().getDecorView());
        // past the episode's end: the next one is neither asked about nor asked for
        settle(6000);
        assertFalse(dialogShows(player.getString(R.string.net_no_wifi_movie)));
        assertNull(server.lastRequest("video/m33012.mp4"));
    }

    @Test
    public void aMovieTakesCommentsAndGoesIntoFavourites() throws Exception {
        HomeActivity home = loggedIn("lisi", "ls654321");
        Activity player = openMovie(home, 3003, "笑闹山村");
        assertTrue(await(() -> shows(player, "山村里的一场误会。")));
        View screen = player.getWindow().getDecorView();
        tap(screen, R.id.commentTab);
        // The empty-comments text shows until the first comment is posted, and the movie comment
        // request carries type "4".
        assertTrue(shows(player, "暂无评论"));
        type(screen, R.id.commentEdit, "好看的喜剧");
        tap(screen, R.id.doneButton);
        assertTrue(await(() -> listShows((AbsListView) player.findViewById(R.id.commentList), "好看的喜剧")));
        assertEquals(View.VISIBLE, player.findViewById(R.id.commentList).getVisibility());
        assertFalse(shows(player, "暂无评论"));
        assertEquals("4", server.lastRequest("user/comments").get("type"));

        // The 1600 ms settles separate the two favourite taps; the second tap gets the
        // already-favourited toast.
        settle(1600);
        tap(screen, R.id.movieInfo);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        settle(1600);
        tap(screen, R.id.movieInfo);
        assertEquals("您已经收藏过此影视了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownMovieClosesAndAWithdrawnOneFallsBackToTheOtherPlayerWhereTheNextMoviePlays() throws Exception {
        HomeActivity home = startApp();
        Activity unknown = openMovie(home, 9999, "无此影片");
        // Movie 9999 brings the data-failure dialog, and confirming it closes the player.
        assertTrue(awaitDialog("影视数据获取失败"));
        confirm();
        assertTrue(unknown.isFinishing());

        Activity withdrawn = openMovie(home, 3401, "停播影片");
        assertTrue(awaitDialog(withdrawn.getString(R.string.net_no_wifi_movie)));
        confirm();
        // After the no-wifi dialog, the withdrawn movie's player finishes and starts
        // MPlayerActivity with the same id, 3401, in its intent.
        assertTrue(await(withdrawn::isFinishing));
        Activity other = next(withdrawn);
        assertTrue(other instanceof MPlayerActivity);
        assertEquals(3401L, other.getIntent().getLongExtra("id", -1));
        assertTrue(await(() -> shows(other, "已下线的影片。")));
        assertTrue(awaitDialog(other.getString(R.string.yrt_tip_net_network_vunusual)));
        confirm();
        // its media can't be opened, so it stays loading
        assertTrue(await(() -> server.lastRequest("video/m3401.mp4") != null));
        settle(1000);
        // The media request was made, yet 1000 ms later player_loading is still visible.
        assertEquals(View.VISIBLE, other.findViewById(R.id.player_loading).getVisibility());
        other.finish();

        // the next movie opens in the other player too: it plays, switches panels, takes a comment and turns
        Activity second = openMovie(home, 3006, "风起滇南");
        // Movie 3006 opens straight in MPlayerActivity.
        assertTrue(second instanceof MPlayerActivity);
        assertTrue(await(() -> shows(second, "滇南的江湖往事。")));
        assertTrue(awaitDialog(second.getString(R.string.yrt_tip_net_network_vunusual)));
        confirm();
        assertTrue(await(() -> second.findViewById(R.id.player_loading).getVisibility() == View.GONE));
        // Playback counts as started once player_loading is GONE; the total time then reads
        // "00:05".
        assertEquals("00:05", ((android.widget.TextView) second.findViewById(R.id.txt_total_time2)).getText().toString());
        View screen = second.getWindow().getDecorView();
        // The episodes panel replaces the description, which is no longer shown.
        tap(screen, R.id.btn_episodes);
        assertTrue(listShows((AbsListView) second.findViewById(R.id.episodes_view), "正片"));
        assertFalse(shows(second, "滇南的江湖往事。"));
        tap(screen, R.id.btn_comments);
        assertTrue(shows(second, "暂无评论"));
        type(screen, R.id.txt_comment, "江湖味十足");
        tap(screen, R.id.btn_submit_comment);
        // a guest logs in first
        logIn(next(second), "lisi", "ls654321");
        assertTrue(awaitDialog("登录成功"));
        confirm();
        comeBackTo(second);
        tap(screen, R.id.btn_submit_comment);
        AbsListView comments = (AbsListView) second.findViewById(R.id.lst_comments);
        assertTrue(await(() -> listShows(comments, "江湖味十足")));
        assertTrue(comments.isShown() && !shows(second, "暂无评论"));

        // control touches the picture until the full-screen control shows, and after turn the
        // control panel is hidden. The portrait control then brings back the comments and the
        // favourite text.
        control(second, "全屏").performClick();
        turn(second);
        assertFalse(second.findViewById(R.id.mplayer_ctrl_panel).isShown());
        control(second, "竖屏").performClick();
        turn(second);
        assertTrue(comments.isShown() && shows(second, "收藏"));
        second.finish();
        // After finish, the test waits until threadServes no longer reports a ProgressTimerThread
        // for this player.
        assertTrue(await(() -> !threadServes(second, "ProgressTimerThread")));
    }
}

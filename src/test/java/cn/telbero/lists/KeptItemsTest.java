/*
 * Checks the two lists a user keeps: favourited news, listed in CollectActivity, and watch
 * history, listed in HistoryActivity. Each test drives real activities with the AppHost helpers
 * and checks toasts, list rows and the activity a row opens. The favourite helper opens an article
 * through HomeActivity.navigate, waits until its title shows, taps the favourite button and goes
 * back. Because it ends back where it started, it can be called again for the same article.
 */
package cn.telbero.lists;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.CollectActivity;
import cn.telbero.activity.HistoryActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.cache.PlayHistory;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.fragment.user.UserIndexFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class KeptItemsTest {

    @Before
    public void server() throws Exception {
        // The shared server is obtained before each test; no handle to it is kept.
        StubServer.shared();
    }

    /** The user opens a news article and taps its favourite button. */
    private static void favourite(HomeActivity home, long id, String title) throws Exception {
        home.navigate(90002, id);
        // Waiting for the title means the favourite tap acts on a loaded article.
        assertTrue(await(() -> shows(page(home), title)));
        tap(page(home), R.id.favorites);
        home.onBackPressed();
    }

    @Test
    public void newsKeptAsFavouritesAreListedInTheUserCentreOpenedAndDeleted() throws Exception {
        HomeActivity home = loggedIn("lisi", "ls654321");
        favourite(home, 1003, "老城区改造工程启动");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The 1600 ms pauses keep the favourite taps apart. The third call repeats article 1004,
        // so its toast is the already-favourited one instead of the success toast.
        Thread.sleep(1600);
        favourite(home, 1004, "社区图书馆周末延长开放");
        Thread.sleep(1600);
        favourite(home, 1004, "社区图书馆周末延长开放");
        assertEquals("您已经收藏过了", ShadowToast.getTextOfLatestToast());

        sideMenu(home, R.id.userPanel);
        assertTrue(home.getTopFragment() instanceof UserIndexFragment);
        // In the user centre this button opens CollectActivity, the favourites list.
        tap(page(home), R.id.btn_my_comments);
        Activity kept = next(home);
        assertTrue(kept instanceof CollectActivity);
        ListView list = (ListView) kept.findViewById(R.id.list_view);
        assertTrue(listShows(list, "老城区改造工程启动") && listShows(list, "社区图书馆周末延长开放"));

        // Choosing the open entry starts a new HomeActivity with NewsShowFragment on top. The list
        // of the first CollectActivity stays usable for the delete below.
        clickRow(list, "老城区改造工程启动");
        choose("进入浏览");
        HomeActivity opened = (HomeActivity) next(kept);
        assertTrue(opened.getTopFragment() instanceof NewsShowFragment);
        assertTrue(await(() -> shows(page(opened), "老城区改造工程启动")));

        clickRow(list, "社区图书馆周末延长开放");
        choose("删除");
        assertFalse(listShows(list, "社区图书馆周末延长开放"));
        assertTrue(listShows(list, "老城区改造工程启动"));
    }

    @Test
    public void theWatchHistoryListsNewestFirstOpensAnItemAndClears() throws Exception {
        HomeActivity home = home();
        PlayHistory.addHistory(1011L, "视频：雪后山城美景", null, null, "video/snow.mp4", 0, 0, null, null);
        // The 5 ms pause keeps the two additions apart in time; the test then expects the later
        // one, 1012, to be rendered at adapter row 0.
        Thread.sleep(5);
        PlayHistory.addHistory(1012L, "视频：非遗手工艺展示", null, null, "video/craft.mp4", 0, 0, null, null);
        sideMenu(home, R.id.historyButton);
        Activity history = next(home);
        assertTrue(history instanceof HistoryActivity);
        ListView list = (ListView) history.findViewById(R.id.list_view);
        assertTrue(shows(list.getAdapter().getView(0, null, list), "视频：非遗手工艺展示"));
        assertTrue(listShows(list, "视频：雪后山城美景"));

        clickRow(list, "视频：雪后山城美景");
        Activity player = next(history);
        assertTrue(player.getClass().getName(), player.getClass().getSimpleName().startsWith("Player"));

        // Menu item 2 of the history screen asks for confirmation and then clears everything: the
        // empty view shows and PlayHistory reports no history.
        org.robolectric.Shadows.shadowOf(history).clickMenuItem(2);
        confirm();
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_view).getVisibility());
        assertFalse(PlayHistory.hasHistory());
    }
}

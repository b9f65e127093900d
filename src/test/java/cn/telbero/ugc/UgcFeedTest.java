/*
 * Drives the home screen's posts tab under Robolectric against the shared StubServer. It checks
 * paging of the discover list, the guest notice on the subscribed page, voting, following and
 * unfollowing an author, opening a post by row or by id, and starting a video. Each test starts
 * the app as a guest or logged in, turns to a pager page with feed, then acts on rows with tapIn
 * or clickRow. It checks the screen, dialogs, toasts and the parameters the stub server recorded
 * for a given request path.
 */
package cn.telbero.ugc;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.LoginActivity;
import cn.telbero.fragment.ugc.UgcIndexFragment;
import cn.telbero.fragment.ugc.UgcShowFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UgcFeedTest {

    /**
     * Read through lastRequest(path), which gives a recorded request's parameters for that path as
     * a Map of strings.
     */
    StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The list of the posts tab's page (0 discover, 1 subscribed), after turning to it. */
    static ListView feed(HomeActivity home, int page) throws Exception {
        // The posts tab is tapped only when UgcIndexFragment is not already on top, so a later
        // call while on the tab just turns the pager.
        if (!(home.getTopFragment() instanceof UgcIndexFragment)) {
            tap(home.getWindow().getDecorView(), R.id.ugcTab);
        }
        View v = pagerPage(home, R.id.pager, page);
        // Page 0 keeps its list under R.id.listview and every other page number looks up
        // R.id.commentList.
        return (ListView) v.findViewById(page == 0 ? R.id.listview : R.id.commentList);
    }

    /** The user taps the button of the post's row. */
    static void tapIn(AbsListView list, String post, int button) {
        // Each row is built fresh from the adapter with a null convertView instead of reading the
        // list's children, so rows outside the visible part can still be found and clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Null rows are skipped and the first matching row wins, so a later row showing the
            // same text is never tapped.
            if (row != null && shows(row, post)) {
                row.findViewById(button).performClick();
                // Runs the main looper's queued work so the click's effects are done before the
                // caller asserts.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row matched, failing the test.
        throw new AssertionError("no row shows " + post);
    }

    @Test
    public void theFeedListsPostsPageByPageAndAsksAGuestToLogInForSubscriptions() throws Exception {
        HomeActivity home = startApp();
        ListView discover = feed(home, 0);
        assertTrue(await(() -> listShows(discover, "古城的灯笼亮起来了。")));
        assertTrue(listShows(discover, "刘洋") && listShows(discover, "#美食"));
        // The first page holds this post but not the later one, which arrives only after loadMore.
        assertFalse(listShows(discover, "雪后的翠湖，海鸥成群。"));
        loadMore(discover);
        assertTrue(await(() -> listShows(discover, "雪后的翠湖，海鸥成群。")));
        // After one loadMore the paging request for reqNo 160002 must carry pageNo as the string
        // "2".
        assertEquals("2", server.lastRequest("mobile?reqNo=160002").get("pageNo"));

        // As a guest, page 1 shows the not-logged-in notice instead of a list, so the returned
        // list is not used.
        feed(home, 1);
        assertTrue(shows(page(home), "您尚未登录"));
    }

    @Test
    public void votesCountOnThePostAndFollowingAnAuthorFillsTheSubscribedTab() throws Exception {
        HomeActivity home = loggedIn("zhangsan", "zs123456");
        ListView discover = feed(home, 0);
        assertTrue(await(() -> listShows(discover, "古城的灯笼亮起来了。")));
        // On this row R.id.shareButton casts the vote: a success toast, then a user/view request
        // with id 4006 and score 1.
        tapIn(discover, "古城的灯笼亮起来了。", R.id.shareButton);
        assertTrue(await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("4006", server.lastRequest("user/view").get("id"));
        assertEquals("1", server.lastRequest("user/view").get("score"));
        settle(1600);
        // A second vote on the same post, through R.id.commentButton, is refused with an
        // already-rated dialog.
        tapIn(discover, "古城的灯笼亮起来了。", R.id.commentButton);
        assertTrue(awaitDialog("您已经评价过了"));
        confirm();

        // R.id.closeView on the row follows the post's author, after which the subscribed page
        // lists that author's posts but not others'.
        tapIn(discover, "古城的灯笼亮起来了。", R.id.closeView);
        assertTrue(awaitDialog("订阅成功"));
        confirm();
        ListView subscribed = feed(home, 1);
        assertTrue(await(() -> listShows(subscribed, "街角的老茶馆开了四十年。")));
        assertFalse(listShows(subscribed, "夜市里的烤饵块。"));
        // The current request map is kept so the await below can spot a new request by reference,
        // not by content, after the pull.
        java.util.Map<String, String> asked = server.lastRequest("mobile?reqNo=160003");
        pullToRefresh(subscribed);
        // The refresh counts as done once a new request is recorded and the refreshing text is
        // gone.
        assertTrue(await(() -> server.lastRequest("mobile?reqNo=160003") != asked && !shows(subscribed, "正在刷新...")));
        // find returns the view showing the author's name, and two getParent steps reach the
        // container holding that author's R.id.closeView, which unfollows; with no subscription
        // left the page shows the empty notice.
        View author = (View) find(subscribed, "赵六").getParent().getParent();
        author.findViewById(R.id.closeView).performClick();
        assertTrue(awaitDialog("已取消订阅"));
        confirm();
        assertTrue(await(() -> shows(page(home), "暂无订阅信息")));
    }

    @Test
    public void aGuestsVoteAsksForALogin() throws Exception {
        HomeActivity home = startApp();
        ListView discover = feed(home, 0);
        assertTrue(await(() -> listShows(discover, "古城的灯笼亮起来了。")));
        tapIn(discover, "古城的灯笼亮起来了。", R.id.shareButton);
        // A guest's vote opens the login-or-expired dialog, and confirming it starts
        // LoginActivity.
        assertTrue(awaitDialog("您尚未登录或登录已过期"));
        confirm();
        assertTrue(next(home) instanceof LoginActivity);
    }

    @Test
    public void aPostShowsItsPicturesTextAndAuthorAndAVideoPostPlays() throws Exception {
        HomeActivity home = startApp();
        ListView discover = feed(home, 0);
        assertTrue(await(() -> listShows(discover, "夜市里的烤饵块。")));
        // Clicking the row opens UgcShowFragment with three pictures, the tag and the uploader
        // line.
        clickRow(discover, "夜市里的烤饵块。");
        assertTrue(home.getTopFragment() instanceof UgcShowFragment);
        ViewPager pictures = (ViewPager) page(home).findViewById(R.id.picviewer_pager);
        assertEquals(3, pictures.getAdapter().getCount());
        assertTrue(shows(page(home), "夜市小吃") && shows(page(home), "上传人:刘洋"));
        home.onBackPressed();

        // feed is called again after going back to get the list now in front; R.id.playButton_0175
        // on a video post starts an activity whose url extra ends with the clip's path.
        tapIn(feed(home, 0), "滇池边喂海鸥的人们。", R.id.playButton_0175);
        Activity player = next(home);
        assertTrue(player.getIntent().getStringExtra("url").endsWith("video/u4003.mp4"));
    }

    @Test
    public void aPostOpenedByItsIdShowsItsPictures() throws Exception {
        HomeActivity home = startApp();
        // navigate with code 90013 and an Intent carrying the post id as a long opens the post
        // directly; the id reaches the server as "4001" in reqNo 160004.
        Intent link = new Intent().putExtra("id", 4001L).putExtra("title", "雪后的翠湖");
        home.navigate(90013, link);
        assertTrue(await(() -> shows(page(home), "雪后的翠湖，海鸥成群。")));
        ViewPager pictures = (ViewPager) page(home).findViewById(R.id.picviewer_pager);
        assertEquals(2, pictures.getAdapter().getCount());
        assertEquals("4001", server.lastRequest("mobile?reqNo=160004").get("id"));
    }
}

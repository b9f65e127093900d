/*
 * Tests an article's comment list. A logged-in user posts from it and sees the comment, while a
 * visitor is sent to login and a short comment is refused. commentList navigates to the article,
 * waits for its text and taps the comment-list entry. It then checks that CommentsFragment is on
 * top and returns that page.
 */
package cn.telbero.news;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.LoginActivity;
import cn.telbero.fragment.news.CommentsFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CommentsTest {

    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    /** The user opens the article and its comment list. */
    private static View commentList(HomeActivity home, long id, String words) throws Exception {
        home.navigate(90002, id);
        assertTrue(await(() -> shows(page(home), words)));
        tap(page(home), R.id.comment_list);
        assertTrue(home.getTopFragment() instanceof CommentsFragment);
        return page(home);
    }

    @Test
    public void commentsArePostedFromTheListAndShownWithWhatOthersWrote() throws Exception {
        HomeActivity home = loggedIn("lisi", "ls654321");
        View list = commentList(home, 1009, "前十一月本地企业出口额同比增长百分之八。");
        View empty = list.findViewById(R.id.top_error_view);
        // With no comments yet, the error view is what shows.
        assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));

        type(list, R.id.top_comment_input, "出口增长是好消息");
        tap(list, R.id.top_title_bar_send_txt);
        assertTrue(awaitDialog("评论成功"));
        confirm();
        ListView rows = (ListView) page(home).findViewById(R.id.top_list_view);
        assertTrue(await(() -> listShows(rows, "出口增长是好消息")));
        // The post carries reload "1", and the list then also shows the account's display name.
        assertEquals("1", StubServer.shared().lastRequest("user/comments").get("reload"));

        assertTrue(listShows(rows, "李四"));
    }

    @Test
    public void aVisitorIsSentToLoginAndAShortCommentIsCaught() throws Exception {
        HomeActivity home = home();
        View list = commentList(home, 1010, "小微企业贷款利率下调，降低融资成本。");
        type(list, R.id.top_comment_input, "好的");
        tap(list, R.id.top_title_bar_send_txt);
        // A visitor is sent to LoginActivity before any length check, even with a too-short text.
        assertTrue(next(home) instanceof LoginActivity);

        HomeActivity user = loggedIn("lisi", "ls654321");
        View again = commentList(user, 1010, "小微企业贷款利率下调，降低融资成本。");
        type(again, R.id.top_comment_input, "好的");
        // Once logged in, the same two characters fail the 5-to-120 rule; the pause comes before
        // the tap.
        Thread.sleep(1600);
        tap(again, R.id.top_title_bar_send_txt);
        assertEquals("评论内容长度为5-120个字", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Exercises the service pages reached from HomeActivity: search, feedback, system messages,
 * settings and comment writing, including the checks each form makes before sending. AppHost
 * helpers type, tap, wait and read toasts and dialogs. The shared StubServer records requests, so
 * tests can assert on the parameters the app sent. The search helper types into the current page
 * and taps its search button, so the search fragment must already be on top.
 */
package cn.telbero.lists;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.telbero.R;
import cn.telbero.activity.CommentAddActivity;
import cn.telbero.activity.FeedbackReplyActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.LoginActivity;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.CopyrightFragment;
import cn.telbero.fragment.MoreFragment;
import cn.telbero.fragment.SearchFragment;
import cn.telbero.fragment.SysMsgFragment;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.utils.PrefsUtils;

@RunWith(AppTestRunner.class)
public class ServicePagesTest {

    private StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    private static void search(HomeActivity home, String key) {
        type(page(home), R.id.homeActSearchInput, key);
        tap(page(home), R.id.homeActSearchBt);
    }

    @Test
    public void searchShowsHotWordsFindsNewsOpensAResultAndSuggestsPastWords() throws Exception {
        HomeActivity home = home();
        // The top search button belongs to the activity's decor view, not to the page.
        tap(home.getWindow().getDecorView(), R.id.topSearchButton);
        assertTrue(home.getTopFragment() instanceof SearchFragment);
        // The hot words arrive after the page opens, hence the await.
        assertTrue(await(() -> shows(page(home), "运动会") && shows(page(home), "非遗")));
        search(home, "供暖");
        ListView results = (ListView) page(home).findViewById(R.id.resultList);
        assertTrue(await(() -> results.getVisibility() == View.VISIBLE && listShows(results, "冬季供暖保障工作全面展开")));
        assertFalse(listShows(results, "城市公交新增三条线路"));
        // The input's suggestion adapter holds the word just searched at position 0.
        assertTrue(((AutoCompleteTextView) page(home).findViewById(R.id.homeActSearchInput)).getAdapter().getItem(0).equals("供暖"));

        clickRow(results, "冬季供暖保障工作全面展开");
        // The result opens NewsShowFragment in this same HomeActivity, not in a new activity.
        reuse(home);
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        assertTrue(await(() -> shows(page(home), "确保群众温暖过冬")));
    }

    @Test
    public void aSearchWithoutAKeywordOrWithoutMatchesSaysSo() throws Exception {
        HomeActivity home = home();
        tap(home.getWindow().getDecorView(), R.id.topSearchButton);
        // Two spaces count as no keyword and give the enter-a-keyword toast.
        search(home, "  ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        search(home, "火星");
        assertTrue(await(() -> shows(page(home), home.getString(R.string.search_result_not_found))));
    }

    @Test
    public void feedbackIsSentCheckedAndItsRepliesListed() throws Exception {
        HomeActivity home = loggedIn("lisi", "ls654321");
        sideMenu(home, R.id.feedbackButton);
        // A single character fails the 5-to-120 content rule named in the toast.
        type(page(home), R.id.fbk_input, "好");
        type(page(home), R.id.fbk_contact, "lisi@example.com");
        tap(page(home), R.id.fbk_subbtn);
        assertEquals("请认真填写反馈内容(5到120字)!", ShadowToast.getTextOfLatestToast());
        // The pause keeps the next submit apart from the first one.
        Thread.sleep(1600);
        type(page(home), R.id.fbk_input, "新闻页面的字体能否调大一些");
        // With valid content, the contact check is reached. Text that is neither a phone number
        // nor an email is refused, and the digits on the next attempt pass.
        type(page(home), R.id.fbk_contact, "not-a-contact");
        tap(page(home), R.id.fbk_subbtn);
        assertEquals("您填写的手机号或Email不正确!", ShadowToast.getTextOfLatestToast());
        type(page(home), R.id.fbk_contact, "13800138000");
        tap(page(home), R.id.fbk_subbtn);
        assertTrue(awaitDialog("反馈信息提交成功，谢谢您的支持！"));
        confirm();
        assertTrue(home.getTopFragment() instanceof MoreFragment);
        // After the success dialog, MoreFragment is on top and the "?" button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.topWenhaoButton).getVisibility());

        // the feedback page's "?" opens the replies
        sideMenu(home, R.id.feedbackButton);
        // On the feedback page the "?" button shows again and opens FeedbackReplyActivity, which
        // lists the feedback sent above together with its reply.
        tap(home.getWindow().getDecorView(), R.id.topWenhaoButton);
        Activity replies = next(home);
        assertTrue(replies instanceof FeedbackReplyActivity);
        ListView list = (ListView) replies.findViewById(R.id.list_view);
        assertTrue(await(() -> listShows(list, "新闻页面的字体能否调大一些")));
        assertTrue(listShows(list, "感谢您的建议，夜间模式将在下个版本加入。"));
    }

    @Test
    public void systemMessagesListTheBulletins() throws Exception {
        HomeActivity home = home();
        sideMenu(home, R.id.systemButton);
        assertTrue(home.getTopFragment() instanceof SysMsgFragment);
        ListView list = (ListView) page(home).findViewById(R.id.resultList);
        assertTrue(await(() -> listShows(list, "客户端升级公告") && listShows(list, "新版客户端已发布，新增积分商城和每日签到。")));
        assertTrue(listShows(list, "爆料有奖"));
    }

    @Test
    public void settingsKeepTheSwitchesClearTheCachesAndShowTheVersion() throws Exception {
        HomeActivity home = home();
        // Cache entry 2 is stored first, so the clear below can be checked by getCacheData
        // returning null.
        DataTmpCache.saveCacheData(2, "{\"code\":0}");
        sideMenu(home, R.id.aboutAPPButton);
        ((CompoundButton) page(home).findViewById(R.id.wifi_switch)).setChecked(false);
        ((CompoundButton) page(home).findViewById(R.id.mobile_switch)).setChecked(false);
        // Turning both switches off stores 1 under "wifi" and under "g3".
        assertEquals(1, PrefsUtils.getInt2("wifi"));
        assertEquals(1, PrefsUtils.getInt2("g3"));

        // Preloading an image from the server fills the images cache directory; the directory is
        // awaited because the load finishes later.
        cn.telbero.utils.ImageLoader.preload(server.base() + "img/cached.png");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        assertTrue(await(() -> cached.isDirectory() && cached.list().length > 0));
        tap(page(home), R.id.cache_clear);
        confirm();
        // Confirming the clear empties that directory and drops cache entry 2.
        assertEquals(0, cached.list().length);
        assertNull(DataTmpCache.getCacheData(2, -1));

        tap(page(home), R.id.about);
        assertTrue(home.getTopFragment() instanceof CopyrightFragment);
        assertTrue(shows(page(home), "V 3.4.0"));
    }

    @Test
    public void aCommentIsWrittenFromTheNewsPageAndCheckedFirst() throws Exception {
        HomeActivity visitor = home();
        // As a visitor, tapping the comment area opens LoginActivity instead of the comment form.
        visitor.navigate(90002, 1006L);
        assertTrue(await(() -> shows(page(visitor), "菜篮子价格保持平稳")));
        tap(page(visitor), R.id.comment_container);
        assertTrue(next(visitor) instanceof LoginActivity);

        HomeActivity home = loggedIn("zhangsan", "zs123456");
        home.navigate(90002, 1006L);
        assertTrue(await(() -> shows(page(home), "菜篮子价格保持平稳")));
        tap(page(home), R.id.comment_container);
        Activity add = next(home);
        assertTrue(add instanceof CommentAddActivity);
        type(add.getWindow().getDecorView(), R.id.comment_content, "好");
        tap(add.getWindow().getDecorView(), R.id.btn_action2);
        // A one-character comment is refused with the 5-to-120 toast. The longer one brings the
        // success dialog, and confirming it finishes CommentAddActivity.
        assertEquals("评论内容长度为5-120个字", ShadowToast.getTextOfLatestToast());
        type(add.getWindow().getDecorView(), R.id.comment_content, "菜价稳定，老百姓放心");
        tap(add.getWindow().getDecorView(), R.id.btn_action2);
        assertTrue(awaitDialog("评论成功"));
        confirm();
        assertTrue(add.isFinishing());
        // The comment request carried the article id and an ltoken longer than five characters
        // from the login.
        assertEquals("1006", server.lastRequest("user/comments").get("id"));
        assertTrue(server.lastRequest("user/comments").get("ltoken").length() > 5);
    }

    @Test
    public void aQQUserIsToldWhenCommentsAreClosedToThem() throws Exception {
        // Both preferences are written before home() starts the app. With them, the QQ login
        // button finishes the login activity, and a comment sent afterwards gets the
        // third-party-user dialog.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "show_qq_login", 0);
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "qq_user_comment", 1);
        HomeActivity home = home();
        sideMenu(home, R.id.userPanel);
        Activity login = next(home);
        tap(login.getWindow().getDecorView(), R.id.qq_login_button);
        assertTrue(await(login::isFinishing));
        // CommentAddActivity is started straight from an Intent with id and type extras, skipping
        // the news page.
        Activity add = start(new Intent(home, CommentAddActivity.class).putExtra("id", 1006L).putExtra("type", 0));
        type(add.getWindow().getDecorView(), R.id.comment_content, "QQ用户想评论");
        tap(add.getWindow().getDecorView(), R.id.btn_action2);
        assertTrue(dialogShows("第3方登录用户暂时不支持评论！"));
    }
}

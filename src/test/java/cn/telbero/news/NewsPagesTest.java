/*
 * Drives the news screens of HomeActivity through the host helpers against StubServer. Each test
 * opens a page from the recommended list, through navigate, or by starting an activity, waits for
 * the loaded text, and then follows taps into pictures, players, related news and further pages.
 * recommended, firstImage, imagePage and swipeLeft are static so NewsVideoTest can reach the same
 * list. html builds the News bean that navigate takes for a web article. Tests share no fields,
 * and the @Before runs before each one.
 */
package cn.telbero.news;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.ImageActivity;
import cn.telbero.fragment.news.NewsHtmlFragment;
import cn.telbero.fragment.news.NewsHtmlVideoFragment;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewsPagesTest {

    @Before
    public void server() throws Exception {
        // Called only for its effect; the returned server is not kept here.
        StubServer.shared();
    }

    /** The news index's recommended list. */
    static ListView recommended(HomeActivity home) {
        // The list lives in the view of the fragment at pager position 0, so that fragment's view
        // must already exist or findViewById is called on null. The cast fixes
        // FragmentViewPageAdapter as the adapter the pager must carry.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager);
        return (ListView) ((cn.telbero.adapter.FragmentViewPageAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.top_list_view);
    }

    /** The first image view under v, or null. */
    static ImageView firstImage(View v) {
        // Depth-first and parent before children, visiting children in index order. For a group
        // holding a TextView, then a group with ImageView A, then ImageView B, the walk returns A.
        // A view that is neither an image nor a group ends its branch with null.
        if (v instanceof ImageView) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aRowOpensTheArticleWithItsPicturesAndRelatedNews() throws Exception {
        HomeActivity home = home();
        clickRow(recommended(home), "全省春耕生产有序推进");
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        // The article body arrives after its request, so only this first check waits; the checks
        // after it rely on that same load having finished.
        assertTrue(await(() -> shows(page(home), "记者从农业部门获悉")));
        assertTrue(shows(page(home), "电视台新闻中心"));
        assertTrue(shows(page(home), "田间地头一片忙碌"));
        assertTrue(shows(page(home), "城市公交新增三条线路"));

        // The first image in the picture container opens the full-screen viewer, whose "img" extra
        // must end with that picture's path.
        firstImage(page(home).findViewById(R.id.news_image_container)).performClick();
        Activity picture = next(home);
        assertTrue(picture instanceof ImageActivity);
        assertTrue(picture.getIntent().getStringExtra("img").endsWith("img/spring1.png"));

        ((View) find(page(home), "城市公交新增三条线路").getParent()).performClick();
        assertTrue(await(() -> shows(page(home), "本月起城市公交新增三条线路")));
    }

    @Test
    public void htmlNewsOpensInAWebPageAndItsVideoInThePlayer() throws Exception {
        HomeActivity home = home();
        clickRow(recommended(home), "网页视频：非遗传承人访谈");
        assertTrue(home.getTopFragment() instanceof NewsHtmlVideoFragment);
        View play = page(home).findViewById(R.id.news_html_play);
        // The play button becomes visible only after loading, so the test waits before tapping it.
        assertTrue(await(() -> play.getVisibility() == View.VISIBLE));
        tap(page(home), R.id.news_html_play);
        Activity player = next(home);
        assertTrue(player.getIntent().getStringExtra("url").endsWith("video/talk.mp4"));
        player.finish();

        // A web item with no video opens in NewsHtmlFragment, and its WebView receives markup
        // through loadDataWithBaseURL rather than a URL.
        home.navigate(90002, html(1008));
        assertTrue(home.getTopFragment() instanceof NewsHtmlFragment);
        WebView web = (WebView) page(home).findViewById(R.id.news_html_web);
        assertTrue(await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("民族歌舞晚会"));
    }

    /**
     * Builds a bare News holding only the id, and the type, html and v values that the second half
     * of the web-news test navigates with.
     */
    private static cn.telbero.bean.news.News html(long id) {
        cn.telbero.bean.news.News n = new cn.telbero.bean.news.News();
        n.setId(id);
        n.setType(6);
        n.setHtml(1);
        n.setV(0);
        return n;
    }

    @Test
    public void aTopicShowsItsIntroAndItsNewsPageByPage() throws Exception {
        HomeActivity home = home();
        // a topic opened by its id alone takes the default title
        home.navigate(90005, 1013L);
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.news.NewsTopicFragment);
        assertTrue(shows(page(home), "专题新闻"));
        assertTrue(await(() -> listShows((ListView) page(home).findViewById(R.id.news_list), "冬季供暖保障工作全面展开")));
        home.onBackPressed();

        clickRow(recommended(home), "专题：冬季供暖保障");
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.news.NewsTopicFragment);
        ListView list = (ListView) page(home).findViewById(R.id.news_list);
        assertTrue(await(() -> listShows(list, "冬季供暖保障工作全面展开")));
        assertTrue(shows(page(home), "专题：冬季供暖保障"));
        assertTrue(listShows(list, "聚焦今冬供暖工作的方方面面。"));
        // Before loading more, the list must not yet hold the later item; loadMore then brings in
        // the next page, which does.
        assertTrue(!listShows(list, "老旧小区暖气改造完工"));
        loadMore(list);
        assertTrue(await(() -> listShows(list, "老旧小区暖气改造完工")));

        clickRow(list, "困难家庭获取暖补贴");
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        assertTrue(await(() -> shows(page(home), "困难家庭取暖补贴本月发放到位。")));
    }

    @Test
    public void aPictureGalleryShowsItsPicturesAndCaptionsPageByPage() throws Exception {
        HomeActivity home = home();
        clickRow(recommended(home), "图集：雪后山城");
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.news.NewsImageShowFragment);
        assertTrue(await(() -> shows(page(home), "山城披上银装")));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) page(home).findViewById(R.id.viewPager);
        // The gallery holds three pictures, one pager page each.
        assertEquals(3, pager.getAdapter().getCount());

        // A swipe on page 0 moves the pager to position 1 and the caption changes with it; a touch
        // on page 1 then hides the title.
        swipeLeft(imagePage(home, 0));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(shows(page(home), "孩子们在打雪仗"));
        touch(imagePage(home, 1));
        assertEquals(View.GONE, page(home).findViewById(R.id.title).getVisibility());
    }

    @Test
    public void aFullScreenPictureClosesOnATap() throws Exception {
        Activity picture = start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("img", StubServer.shared().base() + "img/snow1.png"));
        // Tapping the picture ends the activity; isFinishing shows that finish was called.
        tap(picture.getWindow().getDecorView(), R.id.image);
        assertTrue(picture.isFinishing());
    }

    /** The view of the gallery's page at the position. */
    static View imagePage(HomeActivity home, int position) {
        // Pager pages follow the FragmentPagerAdapter tag format "android:switcher:" + pager id +
        // ":" + position, so the page fragment is looked up in the top fragment's child manager. A
        // page not yet created gives null, and getView then throws.
        return home.getTopFragment().getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    /** The user swipes the view from right to left. */
    static void swipeLeft(View v) {
        // Both events share the down time t. The finger moves from x 200 to x 40 at y 100 within
        // 50 ms, a 160-pixel move to the left. Idling the main looper then runs whatever the
        // gesture queued before the test reads the pager.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 100, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 40, 100, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

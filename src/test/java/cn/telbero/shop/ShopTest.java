/*
 * Drives the app's shop from the home screen against the shared stub server. It opens the shop
 * from the side menu and checks that each pager tab lists its goods page by page without repeats.
 * It follows a goods row to its detail page and on to buying, and checks the gone-goods dialog,
 * the user's order grid and the WeChat entry screen. Lists and pages fill from the server in the
 * background, so checks wait through AppHost.await or settle rather than reading at once.
 */
package cn.telbero.shop;

import static cn.telbero.testing.AppHost.*;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.fragment.shop.BuyConfirmFragment;
import cn.telbero.fragment.shop.GoodsInfoFragment;
import cn.telbero.fragment.shop.ShopIndexFragment;
import cn.telbero.fragment.user.UserOrderFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ShopTest {

    /**
     * lastRequest on this field shows what parameters the app sent; it is fetched again before
     * every test.
     */
    StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The goods list of the shop's tab, after turning to it. */
    static ListView tab(HomeActivity home, int page) throws Exception {
        // pagerPage waits for the pager's adapter, turns to the page and lets 200 ms pass, so the
        // list returned belongs to that tab's fragment view as it is at that moment.
        return (ListView) pagerPage(home, R.id.viewPager, page).findViewById(R.id.commentList);
    }

    /** How many rows of the list show the text. */
    static int rowsShowing(ListView list, String text) {
        // Unlike listShows, which stops at the first match, this counts every match, so a goods
        // added twice by a page load or a re-created view counts as 2; each row is built fresh
        // with a null convert view.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && shows(row, text)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void theShopListsEachTabsGoodsOncePageByPageAndAGoodsOpensItsDetailAndBuying() throws Exception {
        HomeActivity home = home();
        sideMenu(home, R.id.vipButton);
        assertTrue(home.getTopFragment() instanceof ShopIndexFragment);
        ListView points = tab(home, 0);
        // The first page arrives from the server off the main thread, so this waits up to 15 s
        // before giving up.
        assertTrue(await(() -> listShows(points, "电台定制雨伞")));
        assertEquals(1, rowsShowing(points, "电台定制雨伞"));
        assertTrue(listShows(points, "300积分") && listShows(points, "已兑42份"));
        // This goods is only on the next page, so its absence before loadMore shows the list was
        // paged.
        assertFalse(listShows(points, "节目主持人签名照"));
        loadMore(points);
        assertTrue(await(() -> listShows(points, "节目主持人签名照")));
        assertEquals("0", server.lastRequest("mobile?reqNo=170002").get("type"));
        // Still exactly one after the next page was appended: loading more adds rows without
        // repeating the first page's.
        assertEquals(1, rowsShowing(points, "电台定制雨伞"));
        assertTrue(listShows(tab(home, 1), "普洱茶礼盒") && listShows(tab(home, 2), "温泉门票团购"));
        // turned back to, the first tab's re-created view shows the goods loaded, once each
        assertEquals(1, rowsShowing(tab(home, 0), "节目主持人签名照"));

        clickRow(tab(home, 2), "温泉门票团购");
        assertTrue(home.getTopFragment() instanceof GoodsInfoFragment);
        WebView detail = (WebView) page(home).findViewById(R.id.webView);
        // The detail reaches the web view through loadData, so the check waits until some data was
        // loaded and that data holds the goods' text.
        assertTrue(await(() -> shadowOf(detail).getLastLoadData() != null && shadowOf(detail).getLastLoadData().data.contains("温泉度假村门票")));
        assertEquals("5201", server.lastRequest("mobile?reqNo=170003").get("id"));
        tap(page(home), R.id.id_0x7f06011b);
        assertTrue(home.getTopFragment() instanceof BuyConfirmFragment);
    }

    @Test
    public void goodsThatAreGoneAreSaidToBe() throws Exception {
        HomeActivity home = home();
        home.navigate(90041, 5999L);
        assertTrue(awaitDialog("该商品不存在或已下架"));
    }

    @Test
    public void myOrdersOpenFromTheUserCentre() throws Exception {
        HomeActivity home = loggedIn("lisi", "ls654321");
        sideMenu(home, R.id.userPanel);
        tap(page(home), R.id.btn_my_ugc);
        assertTrue(home.getTopFragment() instanceof UserOrderFragment);
        // The stub server's orders for this account fill ten grid cells.
        assertEquals(10, ((GridView) page(home).findViewById(R.id.gv)).getAdapter().getCount());
    }

    @Test
    public void weChatsMessagesRelaunchTheAppOrShowTheirInfo() throws Exception {
        // WeChat calls the app's wxapi screen, which the system resolves to the activity it stands for
        android.content.pm.ResolveInfo called = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent().setComponent(new ComponentName("cn.telbero", "cn.telbero.wxapi.WXEntryActivity")), 0);
        // The package manager names the alias's target activity, which is started directly because
        // start() loads the component's class by name and the alias has no class of its own.
        Intent fromWeChat = new Intent().setClassName("cn.telbero", called.activityInfo.targetActivity);
        start(new Intent(fromWeChat).putExtra("command", 4).putExtra("extInfo", "来自微信的消息"));
        assertEquals("来自微信的消息", ShadowToast.getTextOfLatestToast());
        // With command 3 the entry screen shows nothing itself and instead starts the app again
        // with a main-action intent.
        android.app.Activity entry = start(new Intent(fromWeChat).putExtra("command", 3));
        Intent relaunch = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, relaunch.getAction());
    }
}

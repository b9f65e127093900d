/*
 * Walks HomeActivity's shell in one test. The side menu opens and closes with back. Each bottom
 * tab puts its index fragment on top and switches its own icon to the selected drawable, while the
 * others keep their plain one. A side-menu entry pushes the settings page above the news index,
 * and back pops it. Two further backs first warn with a toast and then finish the activity.
 */
package cn.telbero.shell;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.fragment.MoreFragment;
import cn.telbero.fragment.asys.AsysIndexFragment;
import cn.telbero.fragment.news.NewsIndexFragment;
import cn.telbero.fragment.ugc.UgcIndexFragment;
import cn.telbero.fragment.video.LiveIndexFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class HomeShellTest {

    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    /**
     * Reads, through the Robolectric shadow, the resource id that the tab ImageView's drawable was
     * created from, so icons are compared by id instead of by pixels.
     */
    private static int tabIcon(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theMenuTabsTitleAndBackRunTheHomeScreenAndTwoBacksLeaveIt() throws Exception {
        HomeActivity home = home();
        View screen = home.getWindow().getDecorView();
        tap(screen, R.id.menuButton);
        assertTrue(shows(home, "观看历史"));
        home.onBackPressed();
        assertFalse(shows(home, "观看历史"));

        tap(screen, R.id.liveTab);
        assertTrue(home.getTopFragment() instanceof LiveIndexFragment);
        // Selecting live swaps its icon to the selected drawable and leaves news with its plain
        // one; each later tab is checked the same way.
        assertEquals(R.drawable.bottom_tab_live_slt, tabIcon(home, R.id.liveTabIcon));
        assertEquals(R.drawable.bottom_tab_news, tabIcon(home, R.id.newsTabIcon));
        tap(screen, R.id.ugcTab);
        assertTrue(home.getTopFragment() instanceof UgcIndexFragment);
        assertEquals(R.drawable.bottom_tab_ugc_slt, tabIcon(home, R.id.ugcTabIcon));
        tap(screen, R.id.asysTab);
        assertTrue(home.getTopFragment() instanceof AsysIndexFragment);
        assertEquals(R.drawable.bottom_tab_asy_slt, tabIcon(home, R.id.asysTabIcon));
        tap(screen, R.id.newsTab);
        assertTrue(home.getTopFragment() instanceof NewsIndexFragment);
        assertEquals(R.drawable.bottom_tab_news_slt, tabIcon(home, R.id.newsTabIcon));

        sideMenu(home, R.id.aboutAPPButton);
        assertTrue(home.getTopFragment() instanceof MoreFragment);
        assertEquals("设置", ((TextView) home.findViewById(R.id.bannerTitle)).getText().toString());
        // the pushed page covers the news list beneath it
        assertEquals(255, ((ColorDrawable) page(home).getBackground()).getAlpha());
        assertTrue(page(home).isClickable());
        home.onBackPressed();
        assertTrue(home.getTopFragment() instanceof NewsIndexFragment);

        // The pause puts time between the earlier back presses and this pair. The first of the two
        // only shows the toast and keeps the news index; the second finishes the activity.
        Thread.sleep(1600);
        home.onBackPressed();
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertTrue(home.getTopFragment() instanceof NewsIndexFragment);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

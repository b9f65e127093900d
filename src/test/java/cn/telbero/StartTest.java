/*
 * Drives the launch path against the shared stub server by starting the splash screen and waiting
 * for the activity it hands off to. On a first start the help guide comes before the home screen,
 * and home must show news text served by the stub. Once the browsed version is marked, the splash
 * goes straight home. With no active network, the splash shows an error dialog and starts no
 * service. The recursive shows helper searches the visible view tree for a TextView with exactly
 * the given text.
 */
package cn.telbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.telbero.activity.HomeActivity;
import cn.telbero.service.UpdateService;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppHost;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.utils.PrefsUtils;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartTest {

    /**
     * Obtains the shared stub server before each test, since the launches below depend on its
     * replies.
     */
    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void theFirstStartGoesThroughTheGuideToTheNewsFromTheServer() throws Exception {
        // The 20-second wait leaves room for the splash's start-up request before it moves on.
        Activity splash = AppHost.start(AppHost.launcherIntent(), UpdateService.class);
        Intent next = AppHost.awaitNextActivity(splash, 20000);
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        Activity help = AppHost.start(next);
        help.findViewById(R.id.text_skip).performClick();
        next = AppHost.awaitNextActivity(help, 5000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        Activity home = AppHost.start(next);
        // Settling lets the home screen's news load finish and lay out before the view tree is
        // searched.
        AppHost.settle(3000);
        View root = home.getWindow().getDecorView();
        assertTrue(shows(root, "全省春耕生产有序推进"));
        assertTrue(shows(root, "要闻"));
        // the start-up reply's switches are kept for the screens that read them
        assertEquals(1, PrefsUtils.getInt2("show_qq_login"));
    }

    @Test
    public void aLaterStartGoesStraightHome() throws Exception {
        // Marking the browsed version is what makes this start skip the guide.
        PrefsUtils.markBrowsedVersion(RuntimeEnvironment.getApplication());
        Activity splash = AppHost.start(AppHost.launcherIntent(), UpdateService.class);
        Intent next = AppHost.awaitNextActivity(splash, 20000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndAsksNothingOfTheServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must stop before starting anything, which the null
        // next-started service at the end confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppHost.start(AppHost.launcherIntent());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(splash.getString(R.string.error_app_netconn_local), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * Depth-first search that stops at any view not VISIBLE, so text inside a hidden or gone
     * container never counts. contentEquals requires the whole text to equal the string, not
     * merely contain it.
     */
    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

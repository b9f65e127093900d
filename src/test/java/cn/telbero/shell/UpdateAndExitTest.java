/*
 * Follows the app's update and exit paths against StubServer. These are the version check from
 * settings, the side-menu download with its progress notification, and the upgrade prompts raised
 * by a server reply, each ending when an install intent for a non-empty yntv.apk is started. The
 * last path leaves from the splash, which must clear cached data and call System.exit with 0. A
 * security manager catches that exit so the JVM keeps running.
 */
package cn.telbero.shell;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;

import cn.telbero.R;
import cn.telbero.SplashActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.core.HttpHelper;
import cn.telbero.service.DownApkService;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UpdateAndExitTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /**
     * Puts the release back to 100 after every test, so a newer version set in one test is not
     * offered to the next through the shared server.
     */
    @After
    public void noNewerVersion() {
        server.release("100", 0);
    }

    /**
     * An intent counts as an install when it views the APK MIME type, its data path ends with the
     * expected suffix and the file there is non-empty. For example, .../files/yntv.apk holding
     * some bytes passes, and a zero-length one does not.
     */
    private static boolean installs(Intent i, String path) {
        return Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())
                && i.getData().getPath().endsWith(path) && new File(i.getData().getPath()).length() > 0;
    }

    @Test
    public void settingsCheckTheVersionAndANewerOneIsDownloadedAndHandedToTheInstaller() throws Exception {
        HomeActivity home = home();
        sideMenu(home, R.id.aboutAPPButton);
        tap(page(home), R.id.update);
        // With the release still at 100, the check answers with the up-to-date toast; raising it
        // to 101 brings the new-version dialog instead.
        assertTrue(await(() -> "您当前版本已经是最新的了".equals(ShadowToast.getTextOfLatestToast())));

        server.release("101", 0);
        tap(page(home), R.id.update);
        assertTrue(awaitDialog("发现新版本，请更新！"));
        confirm();
        Intent install = awaitStarted(i -> installs(i, "/files/yntv.apk"));
        assertNotNull(install);
    }

    @Test
    public void theSideMenuDownloadShowsItsProgressAndEndsInTheInstaller() throws Exception {
        installSystemApps();
        HomeActivity home = home();
        serve(DownApkService.class);
        sideMenu(home, R.id.networkErrorHelp);
        confirm();
        deliverStarts();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download shows a notification under id 123400 before the install intent is started.
        assertNotNull(shadowOf(nm).getNotification(123400));
        assertNotNull(awaitStarted(i -> installs(i, "/files/yntv.apk")));
    }

    @Test
    public void aReplyAskingForAnUpgradeOffersItAndARequiredOneClosesThePageWhenDeclined() throws Exception {
        // Both releases are 101 and differ only in the second argument. The first is confirmed and
        // installs; the second is declined, and the news index stays on top.
        server.release("101", 88);
        HomeActivity home = home();
        assertTrue(awaitDialog("您有新版本需要升级"));
        confirm();
        assertNotNull(awaitStarted(i -> installs(i, "/files/yntv.apk")));

        server.release("101", 89);
        sideMenu(home, R.id.systemButton);
        assertTrue(awaitDialog("您有新版本需要升级"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.news.NewsIndexFragment);
    }

    /** The process would end here: the host keeps it, so the test can look at what was done. */
    private static final class NoExit extends SecurityManager {
        /**
         * Stays -1 until checkExit records a status, so the test can tell an exit with 0 from no
         * exit at all.
         */
        int status = -1;

        /**
         * Left empty so every other permission check passes, including the one made by
         * setSecurityManager(null) when the test removes this manager.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing makes System.exit fail instead of ending the JVM. The exception reaches the
            // test through confirm and is ignored there.
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void leavingFromTheSplashClearsTheCachedDataAndEndsTheApp() throws Exception {
        Activity splash = start(new Intent(app, SplashActivity.class), cn.telbero.service.UpdateService.class);
        awaitNextActivity(splash, 20000);
        // Cache slot 1 is filled just before leaving, so a null read afterwards shows that the
        // exit path cleared it.
        DataTmpCache.saveCacheData(1, "{\"code\":0}");
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(awaitDialog("确定要退出吗？"));
        NoExit exit = new NoExit();
        System.setSecurityManager(exit);
        try {
            confirm();
        } catch (SecurityException expected) {
        } finally {
            // The manager is removed whatever confirm does, so later tests run with normal exits.
            System.setSecurityManager(null);
            // a new process starts with a new HTTP client
            Field client = HttpHelper.class.getDeclaredField("client");
            // setAccessible lets the field be written whatever its access, and the null target
            // works only because the field is static.
            client.setAccessible(true);
            client.set(null, null);
        }
        assertEquals(0, exit.status);
        assertEquals(null, DataTmpCache.getCacheData(1, -1));
    }
}

/*
 * Covers pages outside the news flow. WebActivity resolves a relative link against ServerConfig's
 * base URL, while the user agreement opened from the login screen loads from the app's assets. The
 * news page's share button hands its title, link and share type to OnekeyShare. The welcome
 * picture shown after a launch opens its link on a tap and hides after its delay. The index ads
 * are fetched to external storage.
 */
package cn.telbero.shell;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.WebActivity;
import cn.telbero.bean.YrtAdInfo;
import cn.telbero.core.ServerConfig;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.service.UpdateService;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.utils.PrefsUtils;

@RunWith(AppTestRunner.class)
public class PagesShareAndAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void webPagesLoadTheirLinkOnTheServerAndTheAgreementFromTheAssets() throws Exception {
        // A relative "link" extra is prefixed with the base URL, so share?type=0&id=1001&ver=100
        // loads as the base URL followed by that text.
        Activity web = start(new Intent(app, WebActivity.class).putExtra("link", "share?type=0&id=1001&ver=100"));
        assertEquals(ServerConfig.getInstance().getBaseUrl() + "share?type=0&id=1001&ver=100",
                shadowOf((WebView) web.findViewById(R.id.webpage)).getLastLoadedUrl());

        HomeActivity home = home();
        sideMenu(home, R.id.userPanel);
        Activity login = next(home);
        // The agreement is reached from the register part of the login screen, so register_text is
        // tapped before user_notice_text.
        tap(login.getWindow().getDecorView(), R.id.register_text);
        tap(login.getWindow().getDecorView(), R.id.user_notice_text);
        Activity notice = next(login);
        assertEquals("file:///android_asset/user_notice.html",
                shadowOf((WebView) notice.findViewById(R.id.webpage)).getLastLoadedUrl());
        InputStream asset = app.getAssets().open("user_notice.html");
        // read returns -1 at the end of a file, so a first byte above zero shows the asset is
        // packaged and not empty.
        assertTrue(asset.read() > 0);
        asset.close();
    }

    @Test
    public void theNewsPageSharesItsTitleAndLinkThroughTheShareSdk() throws Exception {
        HomeActivity home = home();
        home.navigate(90002, 1001L);
        assertTrue(await(() -> shows(page(home), "全省春耕生产有序推进")));
        // Clearing the log first leaves only this share's entries. The loop keeps the last message
        // logged under OnekeyShare, and each assertion prints that message on failure.
        ShadowLog.clear();
        tap(page(home), R.id.share);
        String shared = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OnekeyShare")) {
            shared = item.msg;
        }
        assertNotNull(shared);
        assertTrue(shared, shared.contains("title=全省春耕生产有序推进"));
        assertTrue(shared, shared.contains("url=" + ServerConfig.getInstance().getBaseUrl() + "share?type=0&id=1001&ver=100"));
        assertTrue(shared, shared.contains("shareType=4"));
    }

    @Test
    public void theWelcomePictureShowsForItsDelayAndATapOpensItsLink() throws Exception {
        PrefsUtils.markBrowsedVersion(app);
        // The launch runs with UpdateService and waits up to 20000 for the splash's next activity,
        // which is then started as HomeActivity.
        Activity splash = start(launcherIntent(), UpdateService.class);
        HomeActivity home = (HomeActivity) start(awaitNextActivity(splash, 20000));
        View welcome = home.findViewById(R.id.welcomeLayout);
        assertTrue(await(() -> welcome.getVisibility() == View.VISIBLE));
        tap(home.getWindow().getDecorView(), R.id.welcomeImage);
        // After the tap the linked article is on top, yet one second later the welcome picture is
        // still visible; it hides only when its own delay runs out.
        reuse(home);
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        settle(1000);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertTrue(await(() -> welcome.getVisibility() == View.GONE));
    }

    @Test
    public void theIndexAdsAreDownloadedForThePlayers() throws Exception {
        installSystemApps();
        home();
        YrtAdInfo videoAd = ((YrtApp) app).findAdInfo(1, 1);
        assertNotNull(videoAd);
        // The ad's file is placed under yntv in external storage, named by its local file name,
        // and the test waits until it exists as a file.
        File local = new File(Environment.getExternalStorageDirectory(), "yntv/" + videoAd.getLocalFileName());
        assertTrue(await(local::isFile));
        assertEquals("冬季旅游推介", ((YrtApp) app).findAdInfo(1, 0).getName());
    }
}

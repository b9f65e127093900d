package cn.telbero.shell;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.telbero.R;
import cn.telbero.SplashActivity;
import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.MessageShowActivity;
import cn.telbero.bean.UserInfo;
import cn.telbero.fragment.news.NewsShowFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.utils.PrefsUtils;

@RunWith(AppTestRunner.class)
public class MessagesAndLinksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    /** The push SDK hands the app a custom message, as its broadcast does. */
    private void push(String title, String text, String extra) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("cn.telbero")
                .putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        ShadowLooper.idleMainLooper();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The user opens the notification: the system starts what it carries. */
    private Activity open(Notification n) throws Exception {
        // The saved intent of the notification's PendingIntent is started through the host,
        // standing for the system opening it.
        return start(shadowOf(n.contentIntent).getSavedIntent());
    }

    @Test
    public void pushMessagesBecomeNotificationsThatOpenTheMessageOrTheLinkedPage() throws Exception {
        // With the stored uid at 1, only the third message, addressed to uid 2, is dropped,
        // leaving two notifications. The test relies on them being listed in the order sent: the
        // first shows the message and the second opens the linked page.
        PrefsUtils.saveUid(app, 1L);
        push("停水通知", "明日停水", "{\"showType\":1,\"title\":\"停水通知\",\"content\":\"明日城区停水八小时\",\"img\":\"http://127.0.0.1/ynapp/img/water.png\"}");
        push("要闻", "公交新线路", "{\"linkType\":7,\"link\":\"6:::1002\",\"uid\":1}");
        push("别人的消息", "不是你的", "{\"showType\":1,\"title\":\"x\",\"uid\":2}");
        assertEquals(2, notifications().size());

        Activity message = open(notifications().get(0));
        assertTrue(message instanceof MessageShowActivity);
        assertTrue(shows(message, "停水通知"));
        assertTrue(shows(message, "明日城区停水八小时"));

        HomeActivity home = (HomeActivity) open(notifications().get(1));
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        assertTrue(await(() -> shows(page(home), "城市公交新增三条线路")));
    }

    @Test
    public void aMessageForTheUserWhoHasJustLoggedInArrives() throws Exception {
        // Login comes first, so exactly one notification appears only if the message's uid 4
        // matches the user just logged in.
        loggedIn("wangfang", "wf222222");
        push("积分到账", "签到积分已到账", "{\"showType\":1,\"title\":\"积分到账\",\"uid\":4}");
        assertEquals(1, notifications().size());
    }

    @Test
    public void aMessageThatLogsTheUserOutRemovesTheirToken() throws Exception {
        // A uid of 1 and a token are stored so that the message for uid 1 with lg set has a token
        // to remove. A null token and an empty one both pass.
        PrefsUtils.saveUid(app, 1L);
        PrefsUtils.putValue(app, "yrt_ltoken", "abcdef123");
        push("帐号提示", "您的帐号已在别处登录", "{\"showType\":1,\"uid\":1,\"lg\":1}");
        assertTrue(UserInfo.getLoginToken() == null || UserInfo.getLoginToken().isEmpty());
    }

    @Test
    public void aDeepLinkOpensTheLinkedPage() throws Exception {
        // The link parameter is URL-encoded: %3A%3A%3A decodes to ":::", giving 6:::1005, the same
        // form as the push link above.
        Intent link = new Intent(app, SplashActivity.class).setData(Uri.parse("telbero://open?type=7&link=6%3A%3A%3A1005"));
        Activity splash = start(link);
        HomeActivity home = (HomeActivity) next(splash);
        assertTrue(home.getTopFragment() instanceof NewsShowFragment);
        assertTrue(await(() -> shows(page(home), "冬季供暖保障工作全面展开")));
    }

    @Test
    public void theLocationOfTheDeviceIsKept() throws Exception {
        locateDevice(25.04, 102.71);
        home();
        // The main looper is advanced by four seconds so the location can arrive. Values are
        // compared within 1e-6, and the first entry of the stored preference is the latitude.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(25.04, ((YrtApp) app).getLatitude(), 1e-6);
        assertEquals(102.71, ((YrtApp) app).getLongitude(), 1e-6);
        assertEquals(25.04, PrefsUtils.getLocation(app)[0], 1e-6);
    }
}

/*
 * Checks how ConfigCallback reports replies it cannot act on. An error code shows the server's
 * info text, an unreadable reply shows a fixed network-failure text, and a request error shows its
 * own message. In none of these cases is another activity started from screen.
 */
package cn.telbero.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.telbero.utils.AppNavigator;
import cn.telbero.testing.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ConfigCallbackTest {

    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final UpdateService service = Robolectric.buildService(UpdateService.class).create().get();

    /**
     * Every test builds its callback here, after AppNavigator.onActivityChanged(screen), and then
     * reads the dialogs and started activities of that same screen.
     */
    private ConfigCallback callback() {
        AppNavigator.onActivityChanged(screen);
        return new ConfigCallback(service, screen);
    }

    @Test
    public void anErrorCodeShowsTheServersWordsAndOpensNothing() {
        callback().onRequestSuccess("{\"code\":5,\"info\":\"系统维护中\"}", null, 0);
        // Idling the main looper runs any work the callback posted, so the dialog exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("系统维护中", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anUnreadableReplyOrNoReplyIsANetworkFailure() {
        callback().onRequestSuccess("<html>502</html>", null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接失败，请检查网络设置",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        callback().onRequestError(-2, "连接服务器失败", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("连接服务器失败", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

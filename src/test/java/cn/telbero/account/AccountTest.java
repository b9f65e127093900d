/*
 * Exercises the account screens end to end through the AppHost helpers against the stub server:
 * logging in from the side menu, refused logins, registration with captcha and album avatar, and
 * password recovery with mail resend. Each test opens the login screen from the home screen's side
 * menu, types into fields by view id and taps buttons. It then waits for the dialog carrying the
 * server's message and confirms it. Outcomes are read from whether the screen is finishing, the
 * stored login token, preferences, and the requests the stub server recorded.
 */
package cn.telbero.account;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.LoginActivity;
import cn.telbero.activity.UpdatePwdActivity;
import cn.telbero.activity.UserReMailActivity;
import cn.telbero.bean.UserInfo;
import cn.telbero.fragment.user.UserIndexFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.testing.DeviceMedia;
import cn.telbero.utils.PrefsUtils;

@RunWith(AppTestRunner.class)
public class AccountTest {

    /**
     * Kept so tests can read the captcha the stub issued and the parameters of its last requests.
     */
    private StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The user opens the login screen from the side menu. */
    private static Activity openLogin(HomeActivity home) throws Exception {
        sideMenu(home, R.id.userPanel);
        return next(home);
    }

    @Test
    public void aUserLogsInFromTheSideMenuWhichThenShowsThem() throws Exception {
        HomeActivity home = home();
        Activity login = openLogin(home);
        // Before login, the home menu still shows the guest label.
        assertTrue(shows(home, "点击登录"));
        // Ticking remember-password here is what lets the fresh login screen at the end come up
        // with the password already filled in.
        tap(login.getWindow().getDecorView(), R.id.remember_pwd_check);
        logIn(login, "zhangsan", "zs123456");

        assertTrue(awaitDialog("登录成功"));
        confirm();
        assertTrue(login.isFinishing());
        // A token longer than five characters shows the login reply was stored rather than left
        // empty.
        assertTrue(UserInfo.getLoginToken().length() > 5);
        // Back on home, reopening the menu must show the user name in place of the guest label.
        comeBackTo(home);
        tap(home.getWindow().getDecorView(), R.id.menuButton);
        assertTrue(shows(home, "zhangsan"));
        // the password was remembered
        Activity again = start(new Intent(home, LoginActivity.class));
        assertEquals("zs123456", ((TextView) again.findViewById(R.id.login_pwd_input)).getText().toString());
    }

    @Test
    public void aWrongPasswordOrAnUnknownAccountShowsTheServersWordsAndAnEmptyFieldIsCaughtFirst() throws Exception {
        Activity login = openLogin(home());
        logIn(login, "zhangsan", "wrong");
        assertTrue(awaitDialog("密码错误"));
        View message = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密码错误");
        // The error message must be drawn in a light colour, with luminance above one half.
        assertTrue(Color.luminance(((TextView) message).getCurrentTextColor()) > 0.5f);
        confirm();
        logIn(login, "nobody", "zs123456");
        assertTrue(awaitDialog("帐号不存在"));
        confirm();
        // A refused login must leave no token, either null or empty.
        assertTrue(UserInfo.getLoginToken() == null || UserInfo.getLoginToken().isEmpty());

        Thread.sleep(1600);
        // An empty password is caught on the device: a toast asks for it and the screen stays
        // open.
        logIn(login, "zhangsan", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aNewUserRegistersWithTheCaptchaAndAnAvatarFromTheAlbum() throws Exception {
        // Prepares the device with system apps, one photo in a Camera album, and a location whose
        // coordinates registration must send, as checked at the end.
        installSystemApps();
        DeviceMedia.putPhoto("me.png", "Camera");
        locateDevice(25.04, 102.71);
        Activity login = openLogin(home());
        // Idling the main looper for four seconds lets the login screen finish its start-up work
        // before the register form is opened.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        View screen = login.getWindow().getDecorView();
        tap(screen, R.id.register_text);
        // The captcha button takes a bitmap background once the captcha image has arrived, so
        // waiting for it ensures a captcha exists to be typed later.
        assertTrue(await(() -> screen.findViewById(R.id.sync_code_button).getBackground() instanceof android.graphics.drawable.BitmapDrawable));

        tap(screen, R.id.regis_avatar_image);
        // Tapping the avatar starts an activity for result. requested returns its intent and
        // request code so the album screen can be started by hand and answered later.
        ShadowActivity.IntentForResult pick = requested(login);
        Activity albums = start(pick.intent);
        assertTrue(await(() -> ((GridView) albums.findViewById(R.id.videoGrid)).getAdapter() != null));
        GridView albumGrid = (GridView) albums.findViewById(R.id.videoGrid);
        // Clicking the first album opens its photo list, again as a request for result.
        albumGrid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult open = requested(albums);
        Activity photos = start(open.intent);
        GridView photoGrid = (GridView) photos.findViewById(R.id.videoGrid);
        // Selects the first photo, and done then returns the choice.
        photoGrid.getAdapter().getView(0, null, photoGrid).performClick();
        tap(photos.getWindow().getDecorView(), R.id.doneButton);
        // Results are handed back innermost first, photos to albums and then albums to login,
        // after which login asks for a crop.
        returnTo(albums, open.requestCode, photos);
        returnTo(login, pick.requestCode, albums);
        ShadowActivity.IntentForResult crop = requested(login);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Answering the crop with a cropped picture completes the avatar that registration
        // uploads.
        answerRequest(login, crop.requestCode, Activity.RESULT_OK, croppedPicture());

        type(screen, R.id.regis_name_input, "wangwu");
        type(screen, R.id.regis_pwd_input, "ww123456");
        type(screen, R.id.regis_pwd_confirm_input, "ww123456");
        type(screen, R.id.regis_email_input, "wangwu@example.com");
        type(screen, R.id.regis_nickname_text, "wangwu");
        // Types the captcha the stub actually issued, so the form passes that check on the server.
        type(screen, R.id.code_input, server.captchaShown());
        tap(screen, R.id.signon_button);

        assertTrue(awaitDialog("注册成功"));
        confirm();
        assertTrue(login.isFinishing());
        assertEquals("wangwu", ((YrtApp) RuntimeEnvironment.getApplication()).getUserInfo().getName());
        // The coordinates given to locateDevice must reach the server as lat and lng of the
        // reg!yrt request.
        assertEquals("25.04", server.lastRequest("reg!yrt").get("lat"));
        assertEquals("102.71", server.lastRequest("reg!yrt").get("lng"));
        String head = PrefsUtils.getString2(login, "yrt_u_head");
        // The stored head path must point into the upload area, showing the avatar was uploaded
        // during registration.
        assertTrue(head, head.contains("/upload/"));
    }

    @Test
    public void aMismatchedConfirmationAWrongCaptchaOrATakenNameIsRefused() throws Exception {
        Activity login = openLogin(home());
        View screen = login.getWindow().getDecorView();
        tap(screen, R.id.register_text);
        assertTrue(await(() -> screen.findViewById(R.id.sync_code_button).getBackground() instanceof android.graphics.drawable.BitmapDrawable));
        // Answers request code 3 directly with a cropped picture, without walking through the
        // album screens.
        answerRequest(login, 3, Activity.RESULT_OK, croppedPicture());
        type(screen, R.id.regis_name_input, "lisi");
        type(screen, R.id.regis_pwd_input, "x12345");
        type(screen, R.id.regis_pwd_confirm_input, "x54321");
        type(screen, R.id.regis_email_input, "z@example.com");
        type(screen, R.id.code_input, "wrong");
        Thread.sleep(1600);
        tap(screen, R.id.signon_button);
        // Mismatched passwords are refused on the device with a toast.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.regis_pwd_confirm_input, "x12345");
        tap(screen, R.id.signon_button);
        // With the confirmation fixed, the form reaches the server, which rejects the wrong
        // captcha.
        assertTrue(awaitDialog("验证码不正确"));
        confirm();

        // A fresh captcha is fetched and typed correctly, so the remaining refusal comes from the
        // name lisi being taken.
        tap(screen, R.id.sync_code_button);
        assertTrue(await(() -> server.captchaShown() != null));
        type(screen, R.id.code_input, server.captchaShown());
        tap(screen, R.id.signon_button);
        assertTrue(awaitDialog("帐号已被注册"));
        confirm();
        assertFalse(login.isFinishing());
    }

    @Test
    public void findingThePasswordAndResendingTheMailShowTheServersWords() throws Exception {
        Activity login = openLogin(home());
        View screen = login.getWindow().getDecorView();
        tap(screen, R.id.forget_pwd_text);
        type(screen, R.id.account_input, "lisi");
        type(screen, R.id.email_input, "lisi@example.com");
        tap(screen, R.id.submit_pwd_button);
        // The server's message embeds the mail address, so the dialog text must match it exactly.
        assertTrue(awaitDialog("密码已发送到您的注册邮箱lisi@example.com"));
        confirm();
        // The same account with another address must be refused by the server.
        type(screen, R.id.email_input, "other@example.com");
        tap(screen, R.id.submit_pwd_button);
        assertTrue(awaitDialog("帐号与注册邮箱不符"));
        confirm();

        tap(screen, R.id.get_pwd_button);
        // Resending the activation mail happens on a separate screen started from the login
        // screen.
        Activity mail = next(login);
        assertTrue(mail instanceof UserReMailActivity);
        type(mail.getWindow().getDecorView(), R.id.emailedit, "lisi@example.com");
        tap(mail.getWindow().getDecorView(), R.id.resetbtn);
        assertTrue(awaitDialog("激活邮件已重发到lisi@example.com，请登录邮箱激活"));
        confirm();
        assertTrue(mail.isFinishing());
    }
}

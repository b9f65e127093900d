/*
 * Exercises the logged-in user centre, reached from the home screen's side menu, against the stub
 * server. It covers changing the password, editing the nickname, signature and avatar, logging
 * out, the daily sign-in, the user's comment list, a QQ login and an unknown token. Most tests get
 * a home screen for a given account from loggedIn and move between fragments inside HomeActivity,
 * checking the top fragment and its page view. Each server action ends in a dialog with the
 * server's message, which the test awaits and confirms before the next step.
 */
package cn.telbero.account;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.CommentAddActivity;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.LoginActivity;
import cn.telbero.activity.UpdatePwdActivity;
import cn.telbero.fragment.SignFragment;
import cn.telbero.fragment.user.MyCommentsFragment;
import cn.telbero.fragment.user.UserIndexFragment;
import cn.telbero.fragment.user.UserInfoFragment;
import cn.telbero.bean.UserInfo;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.testing.DeviceMedia;
import cn.telbero.utils.PrefsUtils;

@RunWith(AppTestRunner.class)
public class UserCentreTest {

    @Before
    public void server() throws Exception {
        StubServer.shared();
    }

    /** The logged-in user opens their user centre from the side menu. */
    private static View userCentre(HomeActivity home) {
        sideMenu(home, R.id.userPanel);
        assertTrue(home.getTopFragment() instanceof UserIndexFragment);
        return page(home);
    }

    @Test
    public void theUserChangesTheirPasswordAndOnlyTheNewOneLogsIn() throws Exception {
        HomeActivity home = loggedIn("zhaoliu", "zl111111");
        tap(userCentre(home), R.id.btn_update_pwd);
        Activity change = next(home);
        assertTrue(change instanceof UpdatePwdActivity);
        View screen = change.getWindow().getDecorView();
        // A wrong old password is refused first, and the new-password fields stay as typed for the
        // retry.
        type(screen, R.id.oldpwdedit, "wrong1");
        type(screen, R.id.newpwdedit, "zl999999");
        type(screen, R.id.confirmpwdedit, "zl999999");
        tap(screen, R.id.updpwdbtn);
        assertTrue(awaitDialog("原始密码不正确"));
        confirm();
        type(screen, R.id.oldpwdedit, "zl111111");
        tap(screen, R.id.updpwdbtn);
        assertTrue(awaitDialog("密码修改成功"));
        confirm();
        assertTrue(change.isFinishing());

        // Logging in again proves the change took effect on the server: the old password is
        // refused and the new one accepted.
        Activity login = start(new Intent(home, LoginActivity.class));
        logIn(login, "zhaoliu", "zl111111");
        assertTrue(awaitDialog("密码错误"));
        confirm();
        logIn(login, "zhaoliu", "zl999999");
        assertTrue(awaitDialog("登录成功"));
    }

    @Test
    public void theUserCentreShowsTheProfileWhoseNicknameSignatureAndAvatarChangeAndTheUserLogsOut() throws Exception {
        installSystemApps();
        String photo = DeviceMedia.putPhoto("face.png", "Camera");
        HomeActivity home = loggedIn("wangfang", "wf222222");
        View centre = userCentre(home);
        assertTrue(shows(centre, "我是王芳"));
        // Points appear as one text with the caption and the count on separate lines.
        assertTrue(shows(centre, "积分\n12"));

        tap(centre, R.id.btn_avatar_setting);
        assertTrue(home.getTopFragment() instanceof UserInfoFragment);
        assertTrue(shows(page(home), "天天向上"));
        // Tapping the nickname opens the edit form. After submit, the profile fragment must be
        // back on top showing the new name.
        tap(page(home), R.id.tv_nickname);
        type(page(home), R.id.tv_username, "芳芳");
        tap(page(home), R.id.btn_submit);
        assertTrue(awaitDialog("昵称修改成功"));
        confirm();
        assertTrue(home.getTopFragment() instanceof UserInfoFragment);
        assertTrue(shows(page(home), "芳芳"));

        // The signature is edited the same way and must show once the server confirms.
        tap(page(home), R.id.tv_sign_text);
        type(page(home), R.id.tv_sign_text, "好好学习");
        tap(page(home), R.id.btn_submit);
        assertTrue(awaitDialog("签名修改成功"));
        confirm();
        assertTrue(shows(page(home), "好好学习"));

        tap(page(home), R.id.btn_set_avatar);
        tap(page(home), R.id.img_btn_pick);
        ShadowActivity.IntentForResult pick = requested(home);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with a file Uri of the photo placed on the device, after which the
        // screen asks for a crop.
        answerRequest(home, pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        ShadowActivity.IntentForResult crop = requested(home);
        answerRequest(home, crop.requestCode, Activity.RESULT_OK, croppedPicture());
        // A short settle lets the cropped image reach the page before upload is tapped.
        settle(500);
        tap(page(home), R.id.btn_upload);
        assertTrue(awaitDialog("头像更新成功"));
        confirm();
        // The stored head path must end with the upload location the stub returned for this
        // avatar.
        assertTrue(PrefsUtils.getString2(home, "yrt_u_head").endsWith("/upload/head4"));

        assertTrue(home.getTopFragment() instanceof UserInfoFragment);
        // The token is read before logout so it can be compared with the one sent to the server.
        String token = UserInfo.getLoginToken();
        StubServer server = StubServer.shared();
        tap(page(home), R.id.btn_logout);
        confirm();
        // the menu shows the guest at once, and the server ends the session of the token
        assertEquals("点击登录", ((TextView) home.findViewById(R.id.userName)).getText().toString());
        // The logout request is awaited because it reaches the stub after the menu already reads
        // as guest.
        assertTrue(await(() -> server.lastRequest("user!logout") != null));
        assertEquals(token, server.lastRequest("user!logout").get("ltoken"));
        settle(300);
        // Once logged out, the user panel leads to the login screen and the application holds no
        // user.
        sideMenu(home, R.id.userPanel);
        assertTrue(next(home) instanceof LoginActivity);
        assertEquals(null, ((YrtApp) home.getApplication()).getUserInfo());
    }

    @Test
    public void theDailySignInCountsOncePerDay() throws Exception {
        HomeActivity home = loggedIn("liuyang", "ly333333");
        tap(userCentre(home), R.id.tv_sign_text);
        assertTrue(home.getTopFragment() instanceof SignFragment);
        // The first visit signs in and reports one sign-in worth 40 points.
        assertTrue(await(() -> shows(page(home), "累计签到1次，获取积分40分")));
        home.onBackPressed();
        tap(page(home), R.id.tv_sign_text);
        // Leaving and returning on the same day must still report one sign-in, not two.
        assertTrue(await(() -> shows(page(home), "累计签到1次，获取积分40分")));
    }

    @Test
    public void myCommentsListsWhatTheUserPosted() throws Exception {
        HomeActivity home = loggedIn("zhangsan", "zs123456");
        for (String words : new String[] {"这条新闻很及时", "希望多报道本地新闻"}) {
            // Each comment is posted through the comment screen for item id 1001 and type 1.
            Activity add = start(new Intent(home, CommentAddActivity.class).putExtra("id", 1001L).putExtra("type", 1));
            type(add.getWindow().getDecorView(), R.id.comment_content, words);
            tap(add.getWindow().getDecorView(), R.id.btn_action2);
            assertTrue(awaitDialog("评论成功"));
            confirm();
        }
        tap(userCentre(home), R.id.btn_my_addr);
        assertTrue(home.getTopFragment() instanceof MyCommentsFragment);
        // Both comments must appear in the user's list, which is awaited because it loads after
        // the fragment opens.
        assertTrue(await(() -> shows(page(home), "这条新闻很及时") && shows(page(home), "希望多报道本地新闻")));
    }

    @Test
    public void aQQUserSignsInThroughTheSdkAndPostsThroughTheUploadServer() throws Exception {
        // With show_qq_login stored as 0, the login screen must show the QQ block.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "show_qq_login", 0);
        HomeActivity home = home();
        sideMenu(home, R.id.userPanel);
        Activity login = next(home);
        assertEquals(View.VISIBLE, login.findViewById(R.id.qq_login_layout).getVisibility());
        tap(login.getWindow().getDecorView(), R.id.qq_login_button);
        assertTrue(await(login::isFinishing));
        // After the QQ login the application holds a user whose id is -2.
        assertEquals(Long.valueOf(-2), ((YrtApp) home.getApplication()).getUserInfo().getUid());

        // Posting a comment as this QQ user must still succeed.
        Activity add = start(new Intent(home, CommentAddActivity.class).putExtra("id", 1002L).putExtra("type", 1));
        type(add.getWindow().getDecorView(), R.id.comment_content, "QQ用户的评论");
        tap(add.getWindow().getDecorView(), R.id.btn_action2);
        assertTrue(awaitDialog("评论成功"));
    }

    @Test
    public void aTokenTheServerDoesNotKnowOpensTheLoginScreen() throws Exception {
        // Stores a user id, name and token as a saved session would, but with a token the stub
        // server does not know.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "yrt_u_id", "1");
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "yrt_u_name", "zhangsan");
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "yrt_ltoken", "expired-token");
        HomeActivity home = home();
        tap(userCentre(home), R.id.tv_sign_text);
        // The request made with that token yields the not-logged-in message, and confirming it
        // opens the login screen.
        assertTrue(awaitDialog("您尚未登录或登录已过期"));
        confirm();
        assertTrue(next(home) instanceof LoginActivity);
    }
}

/*
 * Runs three panels on one screen: login, registration and password recovery. viewOnClick switches
 * between them by changing their visibility. Login and recovery requests go through
 * requestWithType, and their replies come back to initView keyed by request number, 11011 or 0.
 * Registration gathers the form fields and an avatar, which is picked in the album (request 1011)
 * and then cropped (request 3), and passes them to AvatarUploadThread. onCreate restores the saved
 * account and password from prefs, and a successful login writes the password entry again. QQ
 * login through ShareSDK is started only when the pref and the launch intent allow it, and
 * onDestroy stops the SDK only in that case.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.activity.photo.PicAlbumSelActivity;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.PhotoSelVo;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.core.ServerConfig;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.fragment.ugc.UgcCareFragment;
import cn.telbero.fragment.ugc.UgcIndexFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.DictionaryConstants;
import cn.telbero.image.CameraHelper;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.ActionSheetListener;
import cn.telbero.widget.IconTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends SimpleBaseActivity implements ActionSheetListener {

    private TextView regNicknameView;
    private IconTextView loginTab;
    private IconTextView registerTab;
    private View loginLayout;
    private View registerLayout;
    private View findPwdLayout;
    private EditText loginNameInput;
    EditText loginPwdInput;
    CheckBox rememberPwdCheck;
    private ImageView avatarImage;
    private EditText findEmailInput;
    private EditText findAccountInput;
    private EditText regNameInput;
    private EditText regPwdInput;
    private EditText regConfirmPwdInput;
    private EditText regEmailInput;
    private EditText regCodeInput;
    private Button getCodeButton;
    private EditText regSignInput;
    /**
     * Path of the cropped avatar file. null means no usable avatar: registration is then refused,
     * and a tap on the avatar opens the album directly instead of the action sheet.
     */
    String avatarPath = null;
    /**
     * Value sent as "sex" on registration. It starts at 0, login_tab sets it to 0 and register_tab
     * sets it to 1.
     */
    int sex = 0;
    /**
     * Blocks a second verification-code image load while one is running. Both the register_text
     * branch and the sync_code_button branch check and set it.
     */
    boolean codeSending = false;

    /**
     * The verification code image has loaded: another may be asked for.
     */
    final void refreshItem() {
        codeSending = false;
    }
    /**
     * True when onCreate put a saved password into the field. After a successful login it decides
     * whether the typed password or an empty string is stored under "u_pwd".
     */
    boolean pwdAutoFilled = false;
    long lastTapTime;
    /**
     * Mirrors whether onCreate called ShareSDK.initSDK, so onDestroy stops only an SDK that was
     * started.
     */
    private boolean shareSdkInited = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrt_login);
        setTitleText("登录");

        findPwdLayout = findViewById(R.id.forget_pwd_layout);
        loginLayout = findViewById(R.id.login_layout);
        registerLayout = findViewById(R.id.regis_layout);
        loginNameInput = (EditText) loginLayout.findViewById(R.id.login_name_input);
        loginPwdInput = (EditText) loginLayout.findViewById(R.id.login_pwd_input);
        rememberPwdCheck = (CheckBox) loginLayout.findViewById(R.id.remember_pwd_check);
        findAccountInput = (EditText) findPwdLayout.findViewById(R.id.account_input);
        findEmailInput = (EditText) findPwdLayout.findViewById(R.id.email_input);
        regNameInput = (EditText) registerLayout.findViewById(R.id.regis_name_input);
        regPwdInput = (EditText) registerLayout.findViewById(R.id.regis_pwd_input);
        regConfirmPwdInput = (EditText) registerLayout.findViewById(R.id.regis_pwd_confirm_input);
        regEmailInput = (EditText) registerLayout.findViewById(R.id.regis_email_input);
        regCodeInput = (EditText) registerLayout.findViewById(R.id.code_input);
        getCodeButton = (Button) registerLayout.findViewById(R.id.sync_code_button);
        regSignInput = (EditText) registerLayout.findViewById(R.id.regis_sign_input);

        View qqLoginButton = loginLayout.findViewById(R.id.qq_login_layout);
        int showQQ = PrefsUtils.getInt2("show_qq_login");// 是否显示QQ登录
        // A launch whose "from" extra is "wjsj" forces showQQ to 1, which hides the QQ button and
        // skips ShareSDK even when the pref is 0.
        Intent intent = getIntent();
        if (intent != null && "wjsj".equals(intent.getStringExtra("from"))) {
            showQQ = 1;
        }

        if (showQQ == 0) {// 显示QQ登录功能
            shareSdkInited = true;
            qqLoginButton.setVisibility(View.VISIBLE);
            ShareSDK.initSDK(this);
        }
        else {
            shareSdkInited = false;
            qqLoginButton.setVisibility(View.GONE);
        }

        DataTmpCache.clearType301Data();
        avatarImage = (ImageView) registerLayout.findViewById(R.id.regis_avatar_image);
        regNicknameView = (TextView) registerLayout.findViewById(R.id.regis_nickname_text);
        loginTab = (IconTextView) registerLayout.findViewById(R.id.login_tab);
        registerTab = (IconTextView) registerLayout.findViewById(R.id.register_tab);

        // The password is filled in only when a non-blank one was saved, so the empty "u_pwd"
        // written after some logins leaves the field empty next time.
        String account = PrefsUtils.getString2(this, "yrt_u_name");
        if (account != null && account.trim().length() > 0) {
            String pwd = PrefsUtils.getString2(this, "u_pwd");
            if (pwd != null && pwd.trim().length() > 0) {
                loginPwdInput.setText(pwd);
                rememberPwdCheck.setChecked(true);
                pwdAutoFilled = true;
            }

            // The watcher is attached before setText, so it also sees the restored account. It is
            // given the saved password and the account.
            loginNameInput.addTextChangedListener(new AccountTextWatcher(this, pwd, account));
            loginNameInput.setText(account);
        }

        // 用户记住密码登录
        rememberPwdCheck.setOnCheckedChangeListener(new RememberCheckListener(this));
    }

    @Override
    public void initView(HttpResult result, boolean loadMore, int reqNo) {
        // reqNo is the number this activity passed to requestWithType: 11011 from the login button
        // and 0 from password recovery.
        switch (reqNo) {
        case 11011:// 登录
            UserInfo user = (UserInfo) result;
            // For a parsed user: login type 0 and the trimmed typed name are set, then the user
            // and the uid are persisted. UgcIndexFragment, UgcCareFragment and HomeActivity are
            // registered with the app before message 2001 reports success.
            if (user != null) {
                user.setLoginType(0);
                user.setName(loginNameInput.getText().toString().trim());
                user.saveLocal();
                PrefsUtils.saveUid(this, user.getUid());
                // The typed password is kept only when pwdAutoFilled is set. Otherwise an empty
                // string is written, which onCreate's non-blank check treats as no saved password.
                PrefsUtils.putValue(this, "u_pwd", pwdAutoFilled ? loginPwdInput.getText().toString().trim() : "");
                YrtApp app = (YrtApp) getApplication();
                app.setUserInfo(user);
                app.registerActivity(UgcIndexFragment.class);
                app.registerActivity(UgcCareFragment.class);
                app.registerActivity(HomeActivity.class);

                PrefsUtils.saveInt("yrt_sign_times", user.getSignTimes());
                PrefsUtils.saveInt("yrt_score", user.getScore());
                sendMessage2(2001, "登录成功");
            }
            break;
        case 0:// 找回密码
            // Shows the server's info text for the recovery request through message 3.
            sendMessage2(3, result.getInfo());
            break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 666611) {// 第三方登录成功
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (shareSdkInited) {
            ShareSDK.stopSDK(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public final void onActionSelected(int which) {
        if (which == 0) {
            PhotoSelVo photoSelVo = new PhotoSelVo();
            photoSelVo.setType(0);
            Intent i = new Intent(this, PicAlbumSelActivity.class);
            i.putExtra("photosel", photoSelVo);
            startActivityForResult(i, 1011);
        }
        else {
            CameraHelper.cropImage(android.net.Uri.fromFile(new java.io.File(avatarPath)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled. 1011 (album pick) leads on to a crop, and 3
        // brings back the cropped image.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    try {
                        // A bitmap under "data" is written to the fixed file wjsjhead.png in the
                        // crop directory, and that path becomes avatarPath. Without extras, the
                        // previous avatarPath is decoded again.
                        Bundle extras = data.getExtras();
                        // 获取到裁剪后的图像
                        if (extras != null) {
                            Bitmap bm = extras.getParcelable("data");
                            String picPath = MediaFileUtils.getPhotoCutDir() + "wjsjhead.png";
                            avatarPath = picPath;
                            MediaFileUtils.saveBitmapToFile(bm, picPath);
                        }
                        // Decoding the file confirms it can be shown. A null bitmap or any
                        // exception clears avatarPath, so registration will ask for an avatar
                        // again.
                        Bitmap bitmap = MediaFileUtils.decodeBitmapFile(avatarPath);
                        if (bitmap != null) {
                            avatarImage.setImageBitmap(bitmap);
                        }
                        else {
                            avatarPath = null;
                        }
                    } catch (Exception e) {
                        avatarPath = null;
                    }
                }
                break;
            case 1011:
                UgcSelPhotosVo photosVo = (UgcSelPhotosVo) data.getSerializableExtra("selphoto");
                if (photosVo != null) {
                    List<String> photos = photosVo.getPhotos();
                    // Only the first selected photo is sent to the crop step.
                    if (photos != null && photos.size() > 0) {
                        CameraHelper.cropImage(android.net.Uri.fromFile(new java.io.File(photos.get(0))));
                    }
                }
                break;
            }

        }
    }

    @Override
    public boolean viewOnClick(View view) {
        // One dispatcher for all three panels. The keyboard is hidden before any tap is handled,
        // and true is returned for every view.
        int viewId = view.getId();
        AppNavigator.hideKeyboard(view);

        if (viewId == R.id.back_button || viewId == R.id.back_btn_layout) {
            // Back closes the screen only when the login panel is showing. From registration or
            // recovery it returns to login instead.
            if (loginLayout.getVisibility() == View.VISIBLE) {
                finish();
            }
            else {
                setTitleText("登录");
                loginLayout.setVisibility(View.VISIBLE);
                registerLayout.setVisibility(View.GONE);
                findPwdLayout.setVisibility(View.GONE);
            }
        }
        else if (viewId == R.id.regis_avatar_image || viewId == R.id.regis_avatar_img_layout) {
            // With an avatar already set, the user chooses between re-picking and re-cropping
            // through onActionSelected. Without one, the album picker opens directly.
            if (avatarPath != null) {
                DialogUtils.actionSheet("类型选择", new String[] { "重新选择", "编辑" }, this);
            }
            else {
                PhotoSelVo photoSelVo = new PhotoSelVo();
                photoSelVo.setType(0);
                Intent i = new Intent(this, PicAlbumSelActivity.class);
                i.putExtra("photosel", photoSelVo);
                startActivityForResult(i, 1011);
            }
        }
        else if (viewId == R.id.register_tab) {
            // The two tabs act as a pair. The selected one gets icon_f2_lore with sex_color and
            // the other gets icon_f2_lore2 with game_tag. Tapping the one already selected changes
            // nothing.
            if (sex != 1) {
                sex = 1;
                loginTab.setIconAndColor(R.drawable.icon_f2_lore2, getResources().getColor(R.color.game_tag));
                registerTab.setIconAndColor(R.drawable.icon_f2_lore, getResources().getColor(R.color.sex_color));
            }
        }
        else if (viewId == R.id.login_tab) {
            if (sex != 0) {
                sex = 0;
                loginTab.setIconAndColor(R.drawable.icon_f2_lore, getResources().getColor(R.color.sex_color));
                registerTab.setIconAndColor(R.drawable.icon_f2_lore2, getResources().getColor(R.color.game_tag));
            }
        }
        else if (viewId == R.id.register_text) {
            setTitleText("注册");
            loginLayout.setVisibility(View.GONE);
            registerLayout.setVisibility(View.VISIBLE);
            // Opening registration also loads a verification-code image into getCodeButton from
            // the backup UGC server's "code" path, unless a load is already running.
            if (!codeSending) {
                codeSending = true;
                ImageLoader.loadWithCallback(ServerConfig.getInstance().getBackupUgcUrl() + "code", getCodeButton, new LoginRefreshRunnable(this));
            }
        }
        else if (viewId == R.id.forget_pwd_text) {
            setTitleText("找回密码");
            loginLayout.setVisibility(View.GONE);
            findPwdLayout.setVisibility(View.VISIBLE);
        }
        else if (viewId == R.id.qq_login_button) {// 第三方登录
            // The progress dialog stays up while QZone authorizes. ThirdPartyLoginListener
            // receives the result of showUser.
            DialogUtils.showProgressDialog(false);
            Platform platform = ShareSDK.getPlatform(LoginActivity.this, QZone.NAME);
            platform.setPlatformActionListener(new ThirdPartyLoginListener(this));
            platform.showUser(null);// 授权并获取用户信息
        }
        else if (viewId == R.id.forget_back_login_text) {
            setTitleText("登录");
            loginLayout.setVisibility(View.VISIBLE);
            findPwdLayout.setVisibility(View.GONE);
        }
        else if (viewId == R.id.regis_back_login_text) {
            setTitleText("登录");
            loginLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);
        }
        else if (viewId == R.id.user_notice_text) {
            Intent noticeIntent = new Intent(this, WebActivity.class);
            noticeIntent.putExtra("link", "file:///android_asset/user_notice.html");
            noticeIntent.putExtra("title", "注册协议");
            startActivity(noticeIntent);
        }
        else if (viewId == R.id.submit_pwd_button) {
            String accountVal = findAccountInput.getText().toString().trim();
            // Recovery needs both account and email. The first empty one is reported in a toast
            // and nothing is sent, and a sent request is answered in initView as request 0.
            if (accountVal.length() == 0) {
                DialogUtils.showToast("请输入帐号");
            }
            else {
                String emailVal = findEmailInput.getText().toString().trim();
                if (emailVal.length() == 0) {
                    DialogUtils.showToast("请输入注册邮箱");
                }
                else {
                    Map<String, Object> map = new HashMap<String, Object>(4);
                    map.put("name", accountVal);
                    map.put("email", emailVal);
                    requestWithType("user!findpwd", map, null, 0);
                }
            }
        }
        else if (viewId == R.id.get_pwd_button) {
            startActivity(new Intent(this, UserReMailActivity.class));
        }
        else if (viewId == R.id.login_button) {
            String account = loginNameInput.getText().toString().trim();
            // Account and then password must be non-empty. The reply is parsed through
            // UserInfoTypeToken and handled in initView under 11011.
            if (account.length() == 0) {
                DialogUtils.showToast("请输入帐号");
            }
            else {
                String pwd = loginPwdInput.getText().toString().trim();
                if (pwd.length() == 0) {
                    DialogUtils.showToast("请输入密码");
                }
                else {
                    Map<String, Object> map = new HashMap<String, Object>(4);
                    map.put("name", account);
                    map.put("pwd", pwd);
                    requestWithType("user!yrtlogin", map, new UserInfoTypeToken(this).getType(), 11011);
                }
            }
        }
        else if (viewId == R.id.sync_code_button) {
            if (!codeSending) {
                codeSending = true;
                ImageLoader.loadWithCallback(ServerConfig.getInstance().getBackupUgcUrl() + "code", getCodeButton, new LoginSyncRunnable(this));
            }
        }
        else if (viewId == R.id.signon_button) {
            // 注册
            String name = regNameInput.getText().toString().trim();
            // Checks run in order: account, account width (over 16 rejected), password,
            // confirmation, email, code, avatar and nickname width. The first failure shows a
            // toast and stops.
            if (name.length() == 0) {
                DialogUtils.showToast("请输入帐号");
            }
            else if (DictionaryConstants.getDisplayWidth(name) > 16) {
                DialogUtils.showToast("帐号长度太长");
            }
            else {
                String pwd = regPwdInput.getText().toString().trim();
                if (pwd.length() == 0) {
                    DialogUtils.showToast("请输入密码");
                }
                else {
                    String confirmPwd = regConfirmPwdInput.getText().toString().trim();
                    if (confirmPwd.length() == 0) {
                        DialogUtils.showToast("请输入确认密码");
                    }
                    else if (!confirmPwd.equals(pwd)) {
                        DialogUtils.showToast("两次输入的密码不一致");
                    }
                    else {
                        String email = regEmailInput.getText().toString().trim();
                        if (email.length() == 0) {
                            DialogUtils.showToast("请输入注册邮箱");
                        }
                        else {
                            String code = regCodeInput.getText().toString().trim();
                            if (code.length() == 0) {
                                DialogUtils.showToast("请输入验证码");
                            }
                            else {
                                if (avatarPath == null) {
                                    DialogUtils.showToast("请上传头像");
                                }
                                else {
                                    String nickname = regNicknameView.getText().toString().trim();
                                    if (DictionaryConstants.getDisplayWidth(nickname) > 16) {
                                        DialogUtils.showToast("昵称长度太长");
                                    }
                                    else {
                                        String sign = regSignInput.getText().toString().trim();
                                        Map<String, Object> params = new HashMap<String, Object>();
                                        params.put("name", name);
                                        params.put("pwd", pwd);
                                        params.put("code", code);
                                        params.put("email", email);
                                        params.put("nickname", nickname);
                                        params.put("sign", sign);
                                        // sex is sent as a string, e.g. 1 becomes "1".
                                        params.put("sex", sex + "");

                                        YrtApp app = (YrtApp) getApplication();
                                        double latitude = app.getLatitude();
                                        double longitude = app.getLongitude();
                                        // Coordinates are sent only when both are strictly
                                        // positive, e.g. latitude 0.0 leaves out both lat and lng.
                                        if (latitude > 0 && longitude > 0) {
                                            params.put("lat", latitude + "");
                                            params.put("lng", longitude + "");
                                        }

                                        // The dialog is shown before the thread starts. The upload
                                        // thread receives the params along with the account and
                                        // nickname.
                                        DialogUtils.showProgressDialog();
                                        AvatarUploadThread uploader = new AvatarUploadThread(this, params, name, nickname);
                                        uploader.start();

                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        return true;
    }

}

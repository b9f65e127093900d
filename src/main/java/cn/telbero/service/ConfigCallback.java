/*
 * Handles the result of a request made for an UpdateService. On success it parses the response as
 * UserInitData; a missing body or a non-zero code goes to fail, and so does a request error, with
 * its raw response. Otherwise it writes the response's settings into preferences, saves the uid
 * when present, passes three values to the YrtApp object and stores the server version on the
 * service. Last, it asks the service on the UI thread to open the next screen. fail shows the
 * network error dialog on the UI thread.
 */
package cn.telbero.service;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Type;
import java.util.List;

import cn.telbero.YrtApp;
import cn.telbero.bean.UserInitData;
import cn.telbero.bean.WelcomeImg;
import cn.telbero.core.RequestCallback;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;

/**
 * 启动初始化（mobile?reqNo=110000）的结果：保存服务端下发的配置，然后打开下一个画面
 */
final class ConfigCallback implements RequestCallback {

    final UpdateService service;

    private final Activity activity;

    ConfigCallback(final UpdateService service, final Activity activity) {
        super();
        this.service = service;
        this.activity = activity;
    }

    @Override
    public void onRequestError(int type, String response, int requestType) {
        fail(response);
    }

    @Override
    public void onRequestSuccess(String response, Type type, int requestType) {
        UserInitData data = (UserInitData) JsonUtils.fromJson(response, UserInitData.class);
        if (data == null) {
            fail(null);
            return;
        }
        // A null code counts as success; only a code other than 0 fails.
        if (data.getCode() != null && data.getCode() != 0) {
            fail(data.getInfo());
            return;
        }
        Context ctx = service;
        List<WelcomeImg> ads = data.getAds();
        // Only the first ad is kept. With no ads, the three welcome strings are cleared to empty
        // and the delay is stored as null.
        WelcomeImg welcome = ads == null || ads.isEmpty() ? null : ads.get(0);
        PrefsUtils.putValue(ctx, "welcome_img", welcome == null ? "" : welcome.getImg());
        PrefsUtils.putValue(ctx, "welcome_img_lt", welcome == null ? "" : welcome.getLinkType());
        PrefsUtils.putValue(ctx, "welcome_img_link", welcome == null ? "" : welcome.getLink());
        PrefsUtils.putValue(ctx, "welcome_delay_time", welcome == null ? null : welcome.getDelayTime());
        PrefsUtils.putValue(ctx, "index_unzip_vitamio", data.getUnzipvtm());
        PrefsUtils.putValue(ctx, "bplayer_lib", data.getBplayer());
        PrefsUtils.putValue(ctx, "qq_user_comment", data.getQqUserComment());
        PrefsUtils.putValue(ctx, "show_qq_login", data.getShowQQLogin());
        PrefsUtils.putValue(ctx, "yrt_ugc_tags", data.getUgcTags());
        PrefsUtils.putValue(ctx, "search_keys", data.getSearch());
        PrefsUtils.putValue(ctx, "timer_warn", data.getTimerWarn());
        if (data.getUid() != null) {
            PrefsUtils.saveUid(ctx, data.getUid());
        }
        YrtApp app = (YrtApp) service.getApplication();
        app.setCookie(data.getLive());
        app.setAccessKey(data.getVideo());
        app.setDeviceToken(data.getNoReplaceIps());

        // A newer version on the server asks the home screen to offer the update.
        int ver = 0;
        try {
            // " 35 " parses to 35. A missing or non-numeric version throws, is caught, and leaves
            // 0.
            ver = Integer.parseInt(data.getVer().trim());
        } catch (Exception e) {
        }
        service.versionCode = ver;
        final boolean synDownApk = ver > AppNavigator.getDefaultLimit();
        AppNavigator.runOnUiThread(new Runnable() {
            public void run() {
                service.openNextScreen(synDownApk);
            }
        });
    }

    private void fail(final String info) {
        AppNavigator.runOnUiThread(new Runnable() {
            public void run() {
                // A null or empty message falls back to the default network text.
                DialogUtils.netConnLocalFail(info == null || info.length() == 0 ? "网络连接失败，请检查网络设置" : info, false);
            }
        });
    }
}

/*
 * Stand-in for the share SDK's WeChat callback activity (WeChat isn't here). What WeChat would send
 * comes in the starting intent as a "command" extra (3: WeChat asks for the app's message, 4: WeChat
 * shows one) and the message's "extInfo"; it is handed on as an app-extend message, and the screen
 * closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = getIntent().getStringExtra("extInfo");
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = ext;
        int command = getIntent().getIntExtra("command", 0);
        if (command == 3) {
            onGetMessageFromWXReq(msg);
        } else if (command == 4) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

/*
 * Receives callbacks from the WeChat client through the ShareSDK WechatHandlerActivity base class.
 * A request for an app message relaunches this app through its own launch intent. A show-message
 * request displays the extInfo text of an app-extend payload as a short Toast.
 */
package cn.telbero.activity.share;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 *  微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

	/**
     * 处理微信发出的向第三方应用请求app message，此处只是打开本应用
     */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage wxMsg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	/**
     * 处理微信向第三方应用发起的消息，将其中的自定义信息以Toast展示出来
     */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage wxMsg) {
		if (wxMsg != null && wxMsg.mediaObject != null && (wxMsg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}

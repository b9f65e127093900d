/*
 * ShareSDK listener for a third-party login. On completion it builds a UserInfo from the
 * platform's stored account data, installs it in YrtApp and sends message 666611 to
 * LoginActivity's handler; cancel and error do nothing.
 */
package cn.telbero.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.telbero.YrtApp;
import cn.telbero.bean.UserInfo;

import java.util.HashMap;

final class ThirdPartyLoginListener
	implements PlatformActionListener
{
	final LoginActivity activity;

	ThirdPartyLoginListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public final void onCancel(Platform platform, int i)
	{
	}

	public final void onComplete(Platform platform, int i, HashMap<String, Object> hashmap)
	{
		if (platform == null)
			return;
		// The avatar comes from the result map's figureurl_qq_1 entry when present, and otherwise
		// from PlatformDb.getUserIcon.
		String s = null;
		if (hashmap != null)
		{
			Object obj = hashmap.get("figureurl_qq_1");
			if (obj != null)
				s = obj.toString();
		}
		PlatformDb platformdb = platform.getDb();
		if (platformdb == null)
			return;
		if (s == null)
			s = platformdb.getUserIcon();
		UserInfo userinfo = new UserInfo();
		userinfo.setUid(Long.valueOf(-2L));
		userinfo.setName(platformdb.getUserName());
		userinfo.setQquid(platformdb.getUserId());
		userinfo.setToken(platformdb.getToken());
		userinfo.setHead(s);
		userinfo.setLoginType(1);
		((YrtApp)activity.getApplication()).setUserInfo(userinfo);
		// UserInfo.tokenExpired runs after the new user is installed and before the handler
		// message is sent.
		UserInfo.tokenExpired();
		activity.getHandler().sendEmptyMessage(666611);
	}

	public final void onError(Platform platform, int i, Throwable throwable)
	{
	}
}

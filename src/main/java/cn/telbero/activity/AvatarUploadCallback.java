/*
 * Handles the server reply to the upload that AvatarUploadThread starts. The reply is parsed as
 * UserInfo; on code 0 it is merged into the application's current user, saved, and its info text
 * is sent to LoginActivity through sendMessage2. Progress comes in two kinds of call: onProgress2
 * stores a total in activity.lastTapTime, and onProgress turns each later count into a percentage
 * message.
 */
package cn.telbero.activity;

import cn.telbero.YrtApp;
import cn.telbero.bean.UserInfo;
import cn.telbero.core.TextCallback;
import cn.telbero.fragment.ugc.UgcCareFragment;
import cn.telbero.fragment.ugc.UgcIndexFragment;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;

final class AvatarUploadCallback
	implements TextCallback
{
	final AvatarUploadThread uploadThread;
	private final String nickname;
	private final String token;

	AvatarUploadCallback(AvatarUploadThread avataruploadthread, String s, String s1)
	{
		uploadThread = avataruploadthread;
		token = s;
		nickname = s1;
	}

	public final void onError(String s)
	{
		uploadThread.activity.sendMessage2(2001, "\u6CE8\u518C\u64CD\u4F5C\u51FA\u73B0\u5F02\u5E38");
	}

	public final void onMessage(String s)
	{
		// A reply that does not parse ends here, with a fixed text sent on message 2001.
		UserInfo userinfo = (UserInfo)JsonUtils.fromJson(s, (new UploadResponseTypeToken(this)).getType());
		if (userinfo == null)
		{
			uploadThread.activity.sendMessage2(2001, "\u64CD\u4F5C\u51FA\u73B0\u5F02\u5E38");
			return;
		}
		Integer integer = userinfo.getCode();
		if (integer != null && integer.intValue() == 0)
		{
			String s1 = userinfo.getName();
			if (s1 != null)
				s1.trim().length();
			// Reuses the user YrtApp already holds if there is one. Only a fresh object takes uid
			// and name from the reply, while head, sex and nickname are overwritten in both cases.
			UserInfo userinfo1 = ((YrtApp)uploadThread.activity.getApplication()).getUserInfo();
			if (userinfo1 == null)
			{
				userinfo1 = new UserInfo();
				userinfo1.setUid(userinfo.getUid());
				userinfo1.setName(userinfo.getName());
			}
			userinfo1.setHead(userinfo.getHead());
			userinfo1.setSex(uploadThread.activity.sex);
			userinfo1.setNickname(nickname);
			userinfo1.saveLocal();
			YrtApp yrtapp = (YrtApp)uploadThread.activity.getApplication();
			yrtapp.setUserInfo(userinfo1);
			yrtapp.registerActivity(UgcIndexFragment.class);
			yrtapp.registerActivity(UgcCareFragment.class);
			yrtapp.registerActivity(HomeActivity.class);
			PrefsUtils.saveInt("yrt_sign_times", userinfo.getSignTimes().intValue());
			PrefsUtils.saveInt("yrt_score", userinfo.getScore().intValue());
			String s2 = userinfo.getInfo();
			if (s2 == null || s2.length() == 0)
				s2 = "\u6CE8\u518C\u6210\u529F";
			uploadThread.activity.sendMessage2(2001, s2);
			return;
		}
		// Code -99 calls UserInfo.tokenExpired and sends nothing. Any other code, null included,
		// sends the server info on message 3.
		if (integer != null && integer.intValue() == -99)
		{
			UserInfo.tokenExpired();
			return;
		} else
		{
			uploadThread.activity.sendMessage2(3, userinfo.getInfo());
			return;
		}
	}

	public final void onProgress(long l)
	{
		// Nothing is sent until onProgress2 has stored a total of at least 1, which also keeps the
		// division from using the 0 that AvatarUploadThread sets.
		if (uploadThread.activity.lastTapTime >= 1L)
		{
			// Percentage of the stored total, capped at 99. With a total of 2000, a count of 500
			// gives 25, and a count of 2000 would give 100 but shows 99.
			long l1 = (100L * l) / uploadThread.activity.lastTapTime;
			if (l1 > 99L)
				l1 = 99L;
			uploadThread.activity.sendMessage2(6, (new StringBuilder("\u5DF2\u5B8C\u6210 ")).append(l1).append("% \u8BF7\u7A0D\u7B49...").toString());
		}
	}

	public final void onProgress2(long l)
	{
		uploadThread.activity.lastTapTime = l;
	}
}

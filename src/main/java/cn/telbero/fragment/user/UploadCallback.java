/*
 * Turns upload events into messages for the avatar fragment. onProgress2 stores the total in
 * uploadProgress, onProgress turns the progress into a percentage, and onMessage parses the reply
 * as a UserInfo and acts on its code. onError reports a failure.
 */
package cn.telbero.fragment.user;

import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.bean.UserInfo;
import cn.telbero.core.TextCallback;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;

final class UploadCallback implements TextCallback {
	final UploadAvatarThread uploadThread;

	UploadCallback(UploadAvatarThread uploadAvatarThread) {
		uploadThread = uploadAvatarThread;
	}

	@Override
	public final void onProgress(long speed) {
		// The value is progress × 100 / total, capped at 99. For example, 512 of 1024 gives 50,
		// while 1030 of 1024 gives 100, which stays at 99. A total below 1 sends no message.
		long percent = 99L;
		if (uploadThread.fragment.uploadProgress >= 1L) {
			long tmp = (speed * 100L) / uploadThread.fragment.uploadProgress;
			if (tmp <= 99L) {
				percent = tmp;
			}
			uploadThread.fragment.sendMsg(6, "已完成 " + percent + "% 请稍等...");
		}
	}

	@Override
	public final void onMessage(String value) {
		UserInfo userInfo = (UserInfo) JsonUtils.fromJson(value,
				new UserInfoType(this).getType());
		if (userInfo == null) {
			uploadThread.fragment.sendMsg(2001, "操作出现异常");
			return;
		} else {
			Integer code = userInfo.getCode();
			// Code 0 stores the new head URL in prefs, passes the user screens and HomeActivity to
			// registerActivity, and then shows the server's info, or a default text when the info
			// is empty.
			if (code != null && code.intValue() == 0) {
				String avatar = userInfo.getHead();
				PrefsUtils.putValue(uploadThread.fragment.getMyActivity(),
						"yrt_u_head", avatar);

				YrtApp app = AppNavigator.getYrtApp();
				app.registerActivity(UserIndexFragment.class);
				app.registerActivity(UserInfoFragment.class);
				app.registerActivity(HomeActivity.class);
				String info = userInfo.getInfo();
				if (info == null || info.length() == 0) {
					info = "头像更新成功";
				}
				uploadThread.fragment.sendMsg(2001, info);
			} else if (code != null && code.intValue() == -99) {
				uploadThread.fragment.gotoLogin();
			} else {
				uploadThread.fragment.sendMsg(3, userInfo.getInfo());
				return;
			}
		}
	}

	@Override
	public final void onProgress2(long amount) {
		uploadThread.fragment.uploadProgress = amount;
	}

	@Override
	public final void onError(String errorMsg) {
		uploadThread.fragment.sendMsg(2001, "头像更新失败");
	}
}

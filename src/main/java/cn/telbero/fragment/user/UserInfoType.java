/*
 * Gson TypeToken for UserInfo, which UploadCallback uses to parse the avatar upload reply.
 */
package cn.telbero.fragment.user;

import cn.telbero.bean.UserInfo;

final class UserInfoType extends com.google.gson.reflect.TypeToken<UserInfo> {
	final UploadCallback callback;

	UserInfoType(UploadCallback uploadCallback) {
		callback = uploadCallback;
	}
}

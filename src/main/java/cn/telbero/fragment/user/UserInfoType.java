package cn.telbero.fragment.user;

import cn.telbero.bean.UserInfo;

/**
 * Carries the type UserInfo that UploadCallback passes to JsonUtils.fromJson.
 */
final class UserInfoType extends com.a.a.c.a<UserInfo> {
	final UploadCallback callback;

	UserInfoType(UploadCallback uploadCallback) {
		callback = uploadCallback;
	}
}

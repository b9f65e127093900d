package cn.telbero.activity;

import cn.telbero.bean.UserInfo;

// Type token used to deserialize a UserInfo response
final class UserInfoTypeToken extends com.google.gson.reflect.TypeToken<UserInfo>
{
	/**
	 * Held but never read within this class.
	 */
	final LoginActivity activity;

	UserInfoTypeToken(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}
}

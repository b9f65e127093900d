package cn.telbero.activity;

import cn.telbero.bean.UserInfo;

// Type token used to deserialize the upload response
final class UploadResponseTypeToken extends com.google.gson.reflect.TypeToken<UserInfo>
{
	/**
	 * Held but never read within this class.
	 */
	final AvatarUploadCallback callback;

	UploadResponseTypeToken(AvatarUploadCallback avataruploadcallback)
	{
		callback = avataruploadcallback;
	}
}

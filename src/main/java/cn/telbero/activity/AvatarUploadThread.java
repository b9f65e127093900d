/*
 * Background thread that uploads the file at LoginActivity.avatarPath, under the part name
 * headimg, with the given form parameters to a path on the backup UGC server. The reply goes to an
 * AvatarUploadCallback.
 */
package cn.telbero.activity;

import cn.telbero.bean.ugc.UpFileVo;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AvatarUploadThread extends Thread
{
	final LoginActivity activity;
	private final String nickname;
	private final Map params;
	private final String token;

	AvatarUploadThread(LoginActivity loginactivity, Map map, String s, String s1)
	{
		activity = loginactivity;
		params = map;
		token = s;
		nickname = s1;
	}

	public final void run()
	{
		String s = (new StringBuilder(String.valueOf(ServerConfig.getInstance().getBackupUgcUrl()))).append("reg!yrt").toString();
		List<UpFileVo> arraylist = new ArrayList<>();
		UpFileVo upfilevo = new UpFileVo();
		upfilevo.setName("headimg");
		upfilevo.setPath(activity.avatarPath);
		arraylist.add(upfilevo);
		// Reset before the upload so AvatarUploadCallback.onProgress stays silent until
		// onProgress2 supplies a new total.
		activity.lastTapTime = 0L;
		HttpHelper.uploadFileList(s, params, arraylist, new AvatarUploadCallback(this, token, nickname));
	}
}

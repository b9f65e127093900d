/*
 * Uploads the saved avatar file on a background thread, as the form part "headimg", to the avatar
 * endpoint on the backup UGC server. Replies and progress go to UploadCallback.
 */
package cn.telbero.fragment.user;

import cn.telbero.bean.ugc.UpFileVo;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.ServerConfig;

import java.util.ArrayList;
import java.util.List;

final class UploadAvatarThread extends Thread {
	final UserAvatarFragment fragment;

	UploadAvatarThread(UserAvatarFragment imageFragment) {
		fragment = imageFragment;
	}

	@Override
	public final void run() {
		String url = (new StringBuilder()).append(
				ServerConfig.getInstance().getBackupUgcUrl()).append(
				"user/yrtUser!avatar").toString();
		List<UpFileVo> filelist = new ArrayList<UpFileVo>();
		UpFileVo fileVo = new UpFileVo();
		fileVo.setName("headimg");
		fileVo.setPath(fragment.avatarPath);
		filelist.add(fileVo);
		// Resetting the total makes UploadCallback.onProgress report nothing until onProgress2
		// supplies the size of this upload.
		fragment.uploadProgress = 0L;
		HttpHelper.uploadFileList(url, null, filelist,
				new UploadCallback(this));
	}
}

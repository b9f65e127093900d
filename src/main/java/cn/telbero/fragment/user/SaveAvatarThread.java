/*
 * Off the UI thread, this encodes the avatar bitmap to bytes, saves them as a file and stores the
 * returned path in avatarPath, which UploadAvatarThread later sends.
 */
package cn.telbero.fragment.user;

import android.graphics.Bitmap;

import cn.telbero.image.BitmapEncoder;
import cn.telbero.utils.AppFileUtils;

final class SaveAvatarThread extends Thread {
	final UserAvatarFragment fragment;
	private final Bitmap bitmap;

	SaveAvatarThread(UserAvatarFragment fragment, Bitmap bitmap) {
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		byte[] data = BitmapEncoder.toBytes(bitmap);
		String path = AppFileUtils.saveBitmapAsJpeg(data, "yrt_avatar.png");
		fragment.avatarPath = path;
	}
}

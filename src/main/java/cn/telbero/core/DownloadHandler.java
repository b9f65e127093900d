/*
 * Turns numbered download messages into updates of the owner's progress dialog: 0 sets its
 * maximum, 1 moves its progress, 2 finishes the update and installs the saved package, and 9
 * reports a failure. Byte counts are shown in units of 1024 bytes.
 */
package cn.telbero.core;

import android.os.Handler;
import android.os.Message;

import cn.telbero.YrtApp;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PrefsUtils;

import java.io.File;

final class DownloadHandler extends Handler {
	DownloadHandler(UpdateManager owner) {
		this.owner = owner;
	}

	final UpdateManager owner;

	public final void handleMessage(Message message) {
		String filesDir;
		String dirPath;
		// Messages are ignored once the handling thread is interrupted, but the base handler still
		// runs.
		if (!Thread.currentThread().isInterrupted()) {
			switch (message.what) {
				case 0:
					owner.progressDialog.setTitle("正在连接");
					owner.progressDialog.setMax(owner.maxProgress / 1024);
					break;

				case 1:
					owner.progressDialog.setTitle("正在下载");
					owner.progressDialog.setProgress(owner.progress / 1024);
					break;

				case 2:

					YrtApp yrtApp = AppNavigator.getYrtApp();
					if (yrtApp != null)
						yrtApp.acceptAgreement();
					owner.progressDialog.setTitle("已完成");
					owner.progressDialog.cancel();
					PrefsUtils
							.saveAppVersionCode(
									AppNavigator.getCurrentActivity(),
									owner.versionCode);
					// openFileOutput saves files by name in this private directory, so the path
					// built here points at the downloaded package.
					filesDir = AppNavigator.getCurrentActivity().getFilesDir()
							.getAbsolutePath();
					dirPath = filesDir + File.separator;
					AppFileUtils.setFilePermissions(dirPath, dirPath + "yntv.apk");
					AppFileUtils.installApk(new File(dirPath + "yntv.apk"),
							AppNavigator.getContext());
					break;

				case 9:
					owner.progressDialog.setTitle("下载出现异常，请联系客服!");
					owner.progressDialog.cancel();
			}
		}
		super.handleMessage(message);
	}
}

/*
 * Shows the app update dialog and holds the state the download shares with it: the progress
 * dialog, maximum and current progress, target version code, and a DownloadHandler created on
 * first use. showUpdateDialog attaches confirm, cancel and key listeners from this package to one
 * dialog. A static flag blocks a second dialog until the first one is dismissed.
 */
package cn.telbero.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import cn.telbero.utils.AppNavigator;

import java.io.File;

public final class UpdateManager {

	/**
	 * Created by UpdateConfirmListener when the user confirms.
	 */
	ProgressDialog progressDialog;
	int maxProgress;
	int progress;

	int versionCode = 0;

	Handler handler = null;

	static final String appDataDir = AppNavigator.buildUserAgent();

	/**
	 * Path of yntv.apk inside the current activity's private files directory.
	 */
	public static String getApkPath() {
		Activity activity = AppNavigator.getCurrentActivity();
		StringBuilder sb = new StringBuilder(activity.getFilesDir()
				.getAbsolutePath());
		sb.append(File.separator).append("yntv.apk");
		return sb.toString();
	}

	/**
	 * Static, so it applies across all UpdateManager instances. Only the dismiss listener clears
	 * it.
	 */
	private static boolean updateShowing = false;

	final void initHandler() {
		if (handler == null) {
			handler = new DownloadHandler(this);
		}
	}

	/**
	 * Sends a message carrying only the what code to the DownloadHandler, creating the handler
	 * first if needed.
	 */
	final void sendDownloadMessage(int what) {
		initHandler();
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

	public final void showUpdateDialog(boolean forceUpdate, int vCode,
			String msg, final String url, final Runnable onDismissTask) {
		if (updateShowing) {
			return;
		}
		initHandler();
		// Null or empty text is replaced by a default message.
		if (msg == null || msg.length() == 0) {
			msg = "发现新版本，请更新！";
		}
		this.versionCode = vCode;
		updateShowing = true;
		Activity activity = AppNavigator.getCurrentActivity();
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("版本更新")
				.setMessage(msg).setPositiveButton("确定", new UpdateConfirmListener(this, url))
				.setNegativeButton("取消", new UpdateCancelListener(this, forceUpdate, onDismissTask));
		Dialog dialog = b.create();
		dialog.setOnKeyListener(new UpdateBackKeyListener(this, forceUpdate, onDismissTask));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				updateShowing = false;
			}
		});
		dialog.show();
	}
}

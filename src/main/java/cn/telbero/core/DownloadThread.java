/*
 * Fetches one file over HTTP on a background thread and saves it as a private app file. Progress
 * goes to the owner as numbered messages: 0 after connecting, 1 after each chunk, 2 when done, 9
 * on a non-200 status or any exception. The handler reads the owner's maxProgress and progress
 * fields, which are written here.
 */
package cn.telbero.core;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.telbero.utils.AppNavigator;

final class DownloadThread extends Thread {
	final UpdateManager owner;
	private final String url;

	DownloadThread(UpdateManager owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public final void run() {
		InputStream inputStream = null;
		DataOutputStream outputStream = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			URL downloadUrl = new URL(this.url);
			HttpURLConnection connection = (HttpURLConnection) downloadUrl
					.openConnection();
			connection.setRequestProperty("User-Agent",
					UpdateManager.appDataDir);
			connection.setUseCaches(false);
			connection.setConnectTimeout(5000);
			connection.setRequestProperty("Accept", "*/*");
			connection.setAllowUserInteraction(true);
			connection.connect();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				this.owner.sendDownloadMessage(9);
				return;
			}
			inputStream = connection.getInputStream();
			// getContentLength gives -1 when the server sends no length; integer division then
			// gives the dialog a maximum of 0.
			owner.maxProgress = connection.getContentLength();
			this.owner.sendDownloadMessage(0);
			bufferedInputStream = new BufferedInputStream(inputStream, 1024);
			outputStream = new DataOutputStream(AppNavigator
					.getCurrentActivity().openFileOutput("yntv.apk", 0));
			byte[] buffer = new byte[1024];

			for (;;) {
				int count = bufferedInputStream.read(buffer);
				if (count == -1) {
					outputStream.flush();
					inputStream.close();
					break;
				}
				outputStream.write(buffer, 0, count);
				// progress is cumulative and is not reset in this class; for example, chunks of
				// 1024 and 300 bytes leave it at 1324.
				this.owner.progress = (count + this.owner.progress);
				this.owner.sendDownloadMessage(1);
			}
		} catch (Exception e) {
			this.owner.sendDownloadMessage(9);
			return;
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (Exception e) {
				}

			if (outputStream != null)
				try {
					outputStream.close();
				} catch (Exception e) {
				}

			if (bufferedInputStream != null)
				try {
					bufferedInputStream.close();
				} catch (Exception e) {
				}
		}
		// Reached only without an exception, because the catch block returns.
		this.owner.sendDownloadMessage(2);
	}
}

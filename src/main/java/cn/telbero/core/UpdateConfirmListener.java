/*
 * Confirm button handler for the update dialog. It builds a non-cancelable horizontal progress
 * dialog on the owner, picks the download URL, shows the dialog and starts a DownloadThread for
 * that URL, which shares the owner's progress state.
 */
package cn.telbero.core;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.telbero.YrtApp;
import cn.telbero.utils.AppNavigator;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	
	final UpdateManager owner;
	
	private final String url;
	
	UpdateConfirmListener(final UpdateManager updateManager, final String url) {
		super();
		this.owner = updateManager;
		this.url = url;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.progressDialog = new ProgressDialog(AppNavigator.getCurrentActivity());
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.setTitle("正在连接");
		owner.progressDialog.setMessage("请稍候...") ;
		owner.progressDialog.setIndeterminate(false);
		owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// BackKeyListener swallows the back and search keys so the download dialog stays open.
		owner.progressDialog.setOnKeyListener(new BackKeyListener(this));
		String downloadUrl = null;
		// The given URL is used only if it is longer than 8 characters after trimming and uses the
		// http or https scheme. Anything else falls back to the server's yntv.apk.
		if (url != null && url.trim().length() > 8 &&
				(url.startsWith("http://") || url.startsWith("https://"))) {
			downloadUrl = url ;
			// timestamp parameter avoids cached downloads
			if (downloadUrl.indexOf("?") != -1) {
				downloadUrl += "&t=" + System.currentTimeMillis() ;
			} else {
				downloadUrl += "?t=" + System.currentTimeMillis() ;
			}
		}
		if (downloadUrl == null) {
			String baseUrl = null ;
			YrtApp app = AppNavigator.getYrtApp() ;
			// The fallback APK comes from the app's stored server URL, or from ServerConfig's base
			// URL when the app has none.
			if (app != null && app.getServerUrl() != null) {
				baseUrl = app.getServerUrl() + "yntv.apk" ;
			} else {
				baseUrl = ServerConfig.getInstance().getBaseUrl() + "yntv.apk" ;
			}
			downloadUrl = baseUrl + "?t=" + System.currentTimeMillis() ;
		}
		owner.progressDialog.show();
		new DownloadThread(owner, downloadUrl).start();
	}
}

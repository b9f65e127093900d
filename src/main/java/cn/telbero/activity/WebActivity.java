/*
 * In-app browser screen. onCreate takes the link and title extras, prefixes relative links and
 * loads them into an IWebView that reports back through ResultListener. onError starts and binds
 * DownApkService for the given path when NetworkUtils reports type 3, and finish cancels that
 * service and unbinds it. Back steps through web history first, then leaves, opening
 * SplashActivity for a user who is not logged in.
 */
package cn.telbero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.SplashActivity;
import cn.telbero.YrtApp;
import cn.telbero.core.ServerConfig;
import cn.telbero.listener.ResultListener;
import cn.telbero.service.DownApkService;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.NetworkUtils;
import cn.telbero.widget.IWebView;

/**
 * 通用浏览器组件
 */
public class WebActivity extends Activity implements ResultListener {

	private IWebView webView;
	private TextView titleView;

	/**
	 * Cancelled in finish when non-null.
	 */
	DownApkService downloadService = null;
	/**
	 * Created on the first onError and reused, so repeated errors bind with the same connection.
	 */
	private ServiceConnection serviceConnection = null;

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onError(String path) {
		if (NetworkUtils.getNetworkType() != 3) {
			return;
		}
		if (serviceConnection == null) {
			serviceConnection = new WebServiceConnection(this);
		}
		Intent intent = new Intent(this, DownApkService.class);
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			YrtApp myApp = (YrtApp) getApplication();
			path = myApp.getServerUrl() + path;
		}
		intent.putExtra("url", path);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The service is both bound and started. Binding lets finish reach it; starting keeps it
		// alive on its own after the unbind.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		startService(intent);
	}

	@Override
	public void finish() {
		// Each cleanup step swallows its own errors, so super.finish always runs.
		DialogUtils.closeDialog();
		if (downloadService != null) {
			try {
				downloadService.cancel();
			} catch (Exception e) {
			}
		}
		if (serviceConnection != null) {
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
			}
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppNavigator is told before the intent checks, so it records this screen even when the
		// screen closes right away.
		AppNavigator.onActivityChanged(this);
		setContentView(R.layout.activity_web);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		String url = intent.getStringExtra("link");
		if (url == null || url.trim().length() == 0) {
			finish();
			return;
		}

		titleView = (TextView) findViewById(R.id.titletext);
		String title = intent.getStringExtra("title");
		if (title == null || title.trim().length() == 0) {
			titleView.setText("网页浏览");
		} else {
			titleView.setText(title);
		}
		url = prefixLink(url);
		webView = (IWebView) findViewById(R.id.webpage);
		webView.initSettings();
		webView.setResultListener(this);
		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; auto-repeats fall through to return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				//如果不加上这句的话，按返回按钮，不会回到上一个页面，会直接返回到程序外面。
				webView.goBack();
			} else {
				//这里finish一定不能忘了
				webView.destroy();
				YrtApp myApp = (YrtApp) getApplication();
				if (myApp != null && !myApp.isLoggedIn()) {
					startActivity(new Intent(this, SplashActivity.class));
				}
				finish();
			}
		}
		return false;
	}

	private String prefixLink(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
			YrtApp yrtApp = (YrtApp) getApplication();
			if (yrtApp.getServerUrl() != null) {
				return yrtApp.getServerUrl() + url;
			}
			return ServerConfig.getInstance().getBaseUrl() + url;
		}
		return url;
	}

	@Override
	public void onNewIntent(Intent intent) {
		AppNavigator.onActivityChanged(this);
		if (intent != null) {
			String url = intent.getStringExtra("link");
			if (url != null && url.trim().length() != 0) {
				// A new link is prefixed as in onCreate, and the title is not updated.
				webView.loadUrl(prefixLink(url));
			}
		}
	}

	public void viewOnClick(View v) {
		int id = v.getId();
		// The keyboard is hidden on every click. A user who is not logged in is sent to
		// SplashActivity whatever view was tapped, and this screen stays open.
		AppNavigator.hideKeyboard(v);
		YrtApp myApp = (YrtApp) getApplication();
		if (myApp != null && !myApp.isLoggedIn()) {
			startActivity(new Intent(this, SplashActivity.class));
		} else if (id == R.id.feedcancelbtn) {
			this.finish();
		}
	}

}

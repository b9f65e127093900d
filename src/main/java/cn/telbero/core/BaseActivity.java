/*
 * Base activity that sends background requests and keeps shared page state. requestWithUser
 * chooses the target URL. requestWithType and executeRequest then create or rebind a ResponseProxy
 * as the response listener, show a progress dialog if asked, and start an ActivityRequestThread.
 * The lifecycle methods report screen changes to AppNavigator and analytics, pause or resume the
 * ads frame, and on resume release CoreLib on a ReleaseThread if location was turned off.
 * startActivity and finish stop the ads frame and close any dialog first.
 */
package cn.telbero.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.bean.UserInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.widget.AdsSwitcherFrame;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.video.stream.CoreLib;

public abstract class BaseActivity extends Activity implements ViewCallback {

	protected int resourceId;
	protected AdsSwitcherFrame adsFrame;

	protected int pageIndex = 1;
	protected boolean closing = false;

	protected boolean resumed = true;
	protected boolean loading = false;
	protected boolean autoLogin = true;

	/**
	 * Created by the first executeRequest call and rebound to this activity on later calls.
	 */
	ResponseProxy handlerProvider;

	public final void requestWithUser(String url, Map<String, Object> params,
			final Type type) {
		UserInfo user = ((YrtApp) getApplication()).getUserInfo();
		if (user == null) {
			requestWithType(url, params, type, 2);
		} else {
			// A null uid or the value -2 sends the request to the backup UGC server, with name,
			// Qquid and token added to params. Any other uid, or no user at all, uses the URL as
			// given.
			if (user.getUid() != null && user.getUid() != -2) {
				requestWithType(url, params, type, 2);
			} else {
				// users without a regular uid go through the backup UGC server
				params.put("name", user.getName());
				params.put("uid", user.getQquid());
				params.put("token", user.getToken());
				String backupUgcUrl = ServerConfig.getInstance()
						.getBackupUgcUrl();
				StringBuilder sb = new StringBuilder(backupUgcUrl);
				sb.append(url);
				requestWithType(sb.toString(), params, type, 2);
			}
		}
	}

	public final void requestWithType(String url, Map<String, Object> params,
			final Type type, int requestType) {
		// Always shows the progress dialog. Callers that want no dialog call executeRequest with
		// false.
		executeRequest(true, url, params, type, requestType);
	}

	public final void executeRequest(boolean showDialog, String url,
			Map<String, Object> params, final Type type, int requestType) {
		if (handlerProvider == null) {
			handlerProvider = new ResponseProxy(this);
			handlerProvider.setListener(this);
		} else {
			handlerProvider.setContext(this);
		}
		// The returned handler is not used here. The call runs before the request thread starts.
		handlerProvider.getHandler();
		// loading stays true until setLoading(false) is called. Nothing in this class calls it.
		loading = true;
		if (showDialog) {
			DialogUtils.showProgressDialog();
		}
		new ActivityRequestThread(this, url, params, type, requestType).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppNavigator.onActivityChanged(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		((YrtApp) getApplication()).setLocationAllowed(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		AppNavigator.onActivityChanged(this);
		// Sets the same background resource that onResume sets.
		resourceId = R.drawable.bg_ntop;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (adsFrame != null) {
			adsFrame.e();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onActivityChanged(this);
		MobclickAgent.onResume((Activity) this);
		resourceId = R.drawable.bg_ntop;
		if (adsFrame != null) {
			adsFrame.d();
		}
		YrtApp app = (YrtApp) this.getApplication();
		boolean locationAllowed = app.isLocationAllowed();
		// When location was turned off, the flag is reset first, so this release runs once for
		// each turn-off. CoreLib is then marked for release and released on a separate thread.
		if (!locationAllowed) {
			app.setLocationAllowed(true);
			try {
				CoreLib cl = CoreLib.getInstance();
				if (cl != null) {
					cl.setNeedRelease();
					new ReleaseThread(this, cl).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.finish();
			} catch (Error e) {
				this.finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop() ;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void startActivity(Intent intent) {
		// The ads frame and any open dialog are closed before the next screen starts.
		if (adsFrame != null) {
			adsFrame.c();
		}
		DialogUtils.closeDialog();
		super.startActivity(intent);
	}

	/**
	 * ViewCallback hooks left empty for subclasses to override.
	 */
	public void cacheData(String message, int requestType) {

	}

	public boolean viewOnClick(View view) {
		int id = view.getId();
		AppNavigator.hideKeyboard(view);
		// Both back controls act like the system back key. The method returns true so a subclass
		// override can skip its own handling of the click.
		if (R.id.spiner_back == id || R.id.title_backbtn == id) {
			onBackPressed();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean httpReqError(int type) {
		return false;
	}

	public void handleMessage(Message msg) {

	}

	public void initViewList(List<?> objects, boolean firstShow, int nextIndex) {

	}

	@Override
	public void finish() {
		if (adsFrame != null) {
			adsFrame.c();
		}
		DialogUtils.closeDialog();
		super.finish();
	}
}

/*
 * Lighter base activity that keeps a static list of live instances and runs requests through
 * RequestThread. requestWithUser chooses between the given URL and the backup UGC server.
 * executeRequest creates or rebinds the ResponseProxy, always shows the progress dialog and starts
 * the thread. The thread reports through that proxy, whose handler getHandler and sendMessage2
 * also use. onCreate adds the activity to activityStack, and finish and onDestroy remove it.
 */
package cn.telbero.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SimpleBaseActivity extends Activity implements
		ViewCallback {

	protected int resourceId;

	protected boolean pendingFinish = false;
	protected boolean allowBack = true;
	protected boolean loading = false;
	protected boolean animating = true;

	ResponseProxy handlerProvider;

	/**
	 * Static and shared by every subclass, created on the first onCreate. Removing an entry twice,
	 * through finish and then onDestroy, does nothing the second time, since List.remove of an
	 * absent element returns false.
	 */
	private static List<SimpleBaseActivity> activityStack = null;

	/**
	 * Looked up once as R.id.title_text on the first setTitleText call, then reused.
	 */
	private TextView titleView;

	protected final void requestData(String url, Map<String, Object> params) {
		// Sends no result type and request type 0.
		requestWithType(url, params, null, 0);
	}

	public final void requestWithUser(String url, Map<String, Object> params,
			Type type) {
		UserInfo user = ((YrtApp) getApplication()).getUserInfo();
		if (user == null) {
			requestWithType(url, params, type, 0);
		} else {
			// Routes like BaseActivity.requestWithUser but with request type 0. A null uid or -2
			// adds name, Qquid and token and puts the backup UGC URL in front of url.
			if (user.getUid() != null && user.getUid() != -2) {
				requestWithType(url, params, type, 0);
			} else {
				// users without a regular uid go through the backup UGC server
				params.put("name", user.getName());
				params.put("uid", user.getQquid());
				params.put("token", user.getToken());
				String backupUgcUrl = ServerConfig.getInstance()
						.getBackupUgcUrl();
				StringBuilder sb = new StringBuilder(backupUgcUrl);
				sb.append(url);
				requestWithType(sb.toString(), params, type, 0);
			}
		}
	}

	protected final void requestWithType(String url,
			Map<String, Object> params, Type type, int requestType) {
		executeRequest(url, params, type, requestType);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppNavigator.onActivityChanged(this);
		if (activityStack == null) {
			activityStack = new ArrayList<SimpleBaseActivity>();
		}
		activityStack.add(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * Creates the ResponseProxy on first use, with this activity as its listener. Later calls only
	 * rebind its context, so the handler reports to the current instance.
	 */
	public final Handler getHandler() {
		if (handlerProvider == null) {
			handlerProvider = new ResponseProxy(this);
			handlerProvider.setListener(this);
		} else {
			handlerProvider.setContext(this);
		}
		return handlerProvider.getHandler();
	}

	public final void executeRequest(String url, Map<String, Object> params,
			Type type, int requestType) {
		if (handlerProvider == null) {
			handlerProvider = new ResponseProxy(this);
			handlerProvider.setListener(this);
		} else {
			handlerProvider.setContext(this);
		}
		// handlerProvider is set before the thread starts, because RequestThread reads it from the
		// activity.
		handlerProvider.getHandler();
		// Only setLoading clears this flag.
		loading = true;
		DialogUtils.showProgressDialog();
		new RequestThread(this, url, params, type, requestType).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		AppNavigator.onActivityChanged(this);
		resourceId = R.drawable.bg_ntop;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onActivityChanged(this);
		MobclickAgent.onResume((Activity) this);
		resourceId = R.drawable.bg_ntop;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Null only if no instance has run onCreate yet.
		if (activityStack != null) {
			activityStack.remove(this);
		}
		super.onDestroy();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void startActivity(Intent intent) {
		DialogUtils.closeDialog();
		super.startActivity(intent);
	}
	
	public void cacheData(String message, int requestType) {

	}

	public boolean viewOnClick(View view) {
		int id = view.getId();
		AppNavigator.hideKeyboard(view);
		if (R.id.spiner_back == id || R.id.title_backbtn == id) {
			// Unlike BaseActivity, the back controls finish this activity directly instead of
			// calling onBackPressed.
			finish();
			return true;
		} else {
			return false;
		}
	}

	public final void setTitleText(String title) {
		if (titleView == null) {
			// The layout must contain R.id.title_text by the first call. The view found then is
			// reused.
			titleView = (TextView) this.findViewById(R.id.title_text);
		}
		titleView.setText(title);
	}

	@Override
	public boolean httpReqError(int type) {
		return false;
	}

	public void handleMessage(Message msg) {

	}

	public void initViewList(List<?> objects, boolean firstShow, int nextIndex) {

	}

	public final void sendMessage2(int what, String obj) {
		// Posts the message through getHandler, so the proxy is created even if no request has run
		// yet.
		Message m = new Message();
		m.what = what;
		m.obj = obj;
		this.getHandler().sendMessage(m);
	}

	@Override
	public void finish() {
		// The activity leaves the stack before dialogs are closed and the activity finishes.
		if (activityStack != null) {
			activityStack.remove(this);
		}
		DialogUtils.closeDialog();
		super.finish();
	}

	@Override
	public void initView(HttpResult rest, boolean firstShow, int nextIndex) {

	}

}

/*
 * Base for the app's fragments, and it acts as the ViewCallback that a lazily built ResponseProxy
 * reports to. The doPost overloads all end in the five-argument form: it builds or refreshes the
 * proxy, marks loading, may show the progress dialog and starts a TypedPostThread. The proxy's
 * handler then calls back into initView, initViewList, httpReqError, handleMessage and finish on
 * the main thread. It also reports page start, end, resume and pause to MobclickAgent, starts and
 * stops the focus image switcher, and gives defaults for the banner and tab hooks that subclasses
 * override.
 */
package cn.telbero.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.LoginActivity;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.core.ResponseProxy;
import cn.telbero.core.ServerConfig;
import cn.telbero.core.ViewCallback;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.widget.ImageSwitcherWidget;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements ViewCallback {

	/**
	 * Created on the first doPost or getHandler call, then reused; its context is refreshed on
	 * each later call.
	 */
	ResponseProxy respHendleProxy;
	protected View view;
	protected boolean loadSuccess = false;
	protected boolean isloading = false;
	public ImageSwitcherWidget focusSwitcher;
	
	/**
	 * 刷新页面
	 */
	public void reloadPage(BaseFragment page) {
		
	}
	
	public boolean singleeInstance(){
		return true;
	}
	
	public boolean needPopFragment() {
		return false;
	}

	public boolean viewOnClick(View v){
		return false;
	}
	
	public boolean backHandle() {
		return true;
	}

	public String topBlannerTitle() {
		return null;
	}
	
	public int topBlannerDisplay() {
		return FLAG_TOP_BLANNER_HIDE;
	}
	
	public int bottomTabIdx() {
		return -1;
	}
	
	/**
	 * The page reloads only when unregisterActivity returns true for this fragment's class.
	 */
	public void viewVisible() {
		MobclickAgent.onResume(getContext());
		if(AppNavigator.getYrtApp().unregisterActivity(getClass())){
			reloadPage(this);
		}
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getContext());
		viewVisible();
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getContext());
	}
	
	/**
	 * The banner flags are small hex codes, 11 to 14, then 18 and 19. topBlannerDisplay returns
	 * one of them.
	 */
	public final static int FLAG_TOP_BLANNER_HIDE = 0XB;
	public final static int FLAG_TOP_USER_HIDE = 0XC;
	public final static int FLAG_TOP_BTN_HIDE = 0XD;
	public final static int FLAG_TOP_BTN_AND_USER_HIDE = 0XE;
	public final static int FLAG_TOP_PHONE_ICON = 0X12;
	public final static int FLAG_TOP_WENHAO_ICON = 0X13;
	
	public final static int FRAG_NEWS_INDEX = 90001;
	public final static int FRAG_NEWS_SHOW = 90002;
	public final static int FRAG_NEWS_VIDEO = 90003;
	public final static int FRAG_NEWS_IMAGE = 90004;
	public final static int FRAG_NEWS_TOPIC = 90005;
	public final static int FRAG_VIDEO_INDEX = 90006;
	public final static int FRAG_LIVE_INDEX = 90007;
	public final static int FRAG_VIDEO_LIST = 90008;
	public final static int FRAG_BCAST_PLAYER = 90009;
	public final static int FRAG_UGC_INDEX = 90010;
	public final static int FRAG_UGC_LIST = 90011;
	public final static int FRAG_UGC_MY = 90012;
	public final static int FRAG_UGC_SHOW = 90013;
	public final static int FRAG_UGC_ADD = 90014;
	public final static int FRAG_UGC_EDIT = 90015;
	public final static int FRAG_PIC_ALBUM_SEL = 90016;
	public final static int FRAG_PIC_ALBUM_PHOTOS = 90017;
	public final static int FRAG_UGC_TOPIC_SEL = 90018;
	public final static int FRAG_MORE = 90019;
	public final static int FRAG_SEARCH = 90020;
	public final static int FRAG_FEEDBACK = 90021;
	public final static int FRAG_TVMSG = 90022;
	public final static int FRAG_COMMENTS = 90023;
	public final static int FRAG_COPYRIGHT = 90024;
	public final static int FRAG_ASYS_INDEX = 90025;
	public final static int FRAG_ASYS_ALL = 90026;
	public final static int FRAG_ASYS_CACHE = 90027;
	public final static int FRAG_YRT_USER_INDEX = 90039;
	public final static int FRAG_YRT_SHOP_INDEX = 90040;
	public final static int FRAG_YRT_SHOP_GOODS = 90041;
	public final static int FRAG_YRT_SHOP_GOODS_BUY = 90042;
	public final static int FRAG_YRT_USER_LOTTERY = 90043;
	public final static int FRAG_YRT_USER_UGC = 90044;
	public final static int FRAG_UGC_START = 90045;
	public final static int FRAG_YRT_USER_ORDER = 90046;
	public final static int FRAG_YRT_USER_ADDR = 90047;
	public final static int FRAG_YRT_SIGN = 90048;
	public final static int FRAG_SYS_MSG = 90049;
	public final static int FRAG_MY_COMMENTS = 90050;
	public final static int FRAG_USER_INFO = 90051;
	public final static int FRAG_USER_NAME = 90052;
	public final static int FRAG_USER_AVATAR = 90053;
	public final static int FRAG_USER_SIGN = 90054;
	
	/**
	 * These values match ResponseHandler's cases, so sendMsg with them gets progress text, an
	 * alert, the login prompt, result delivery, or an alert that finishes the view.
	 */
	protected static final int UPDATE_PROGRESS = 6;
	protected static final int ALERT = 3;
	protected static final int LOGIN_EXPIRED = -99;
	protected static final int FINISH_DATA_LOAD = 200;
	protected static final int ALERT_AND_FINISH = 2001;
	
	/**
	 * Auto switching runs only while the fragment is started; onStop turns it off.
	 */
	public void onStart() {
		super.onStart();
		if(focusSwitcher != null) focusSwitcher.setAutoSwitch(true);
	}
	
	public void onStop() {
		super.onStop();
		if(focusSwitcher != null) {
			focusSwitcher.setAutoSwitch(false);
		}
	}
	
	/**
	 * Shows the progress dialog and uses request number 0.
	 */
	protected final void doPost(String url, Map<String, Object> param,
			final Type type) {
		this.doPost(url, param, type, 0);
	}
	
	/*
	 * doPostOrQQUser
	 */
	public void doPostOrQQUser(final String url, final Map<String, Object> param,
			final Type type) {
		this.doPostOrQQUser(true,url,param,type, 0);
	}

	/**
	 * Keeps the progress dialog, but passes the caller's request number.
	 */
	public void doPostOrQQUser(final String url, final Map<String, Object> param,
			final Type type, int reqNo) {
		this.doPostOrQQUser(true,url,param,type, reqNo);
	}
	
	/**
	 * Users whose uid is null or -2 go to the backup UGC server with name, QQ uid and token added,
	 * as in the other posting paths. A null user or any other uid posts unchanged.
	 */
	public void doPostOrQQUser(final boolean progress, final String url, final Map<String, Object> param,
			final Type type, int reqNo) {
		UserInfo ui = getApp().getUserInfo();
		if(ui == null){
			this.doPost(progress, url, param, type, reqNo);
			return;
		}
		if(ui.getUid() != null && ui.getUid() != -2L) {
			this.doPost(progress, url, param, type, reqNo);
			return;
		}
		
		Map<String, Object> newparams = null;
		// A caller's map is filled in place with the three extra keys; only a null map gets a
		// fresh one.
		if(param == null) {
			newparams = new HashMap<String,Object>(4);
		}else {
			newparams = param;
		}

		newparams.put("name", ui.getName());
		newparams.put("uid", ui.getQquid());
		newparams.put("token", ui.getToken());
		
		// The backup server address is put in front of the relative url.
		String newurl = ServerConfig.getInstance().getBackupUgcUrl() + url;
		
		this.doPost(progress, newurl, newparams, type, reqNo);
	}
	
	/*
	 * doPost 
	 */
	protected void doPost(String url, Map<String, Object> param) {
		this.doPost(url, param, null, 0);
	}
	
	/**
	 * Starts a PostThread directly, with no proxy, handler or progress dialog set up first.
	 */
	public void doPostNoResp(String url, Map<String, Object> param) {
		new PostThread(this, url, param).start();
	}

	public final void doPost(String url, Map<String, Object> param,
			final Type type, int reqNo) {
		this.doPost(true, url, param, type, reqNo);
	}
	
	/**
	 * isloading becomes true before the thread starts. It is cleared by setLoading(false) from the
	 * proxy, or by the default initView, initViewList and httpReqError.
	 */
	public final void doPost(final boolean progress, String url, Map<String, Object> param,
			final Type type, int reqNo) {

		if(respHendleProxy == null){
			respHendleProxy = new ResponseProxy(getContext());
			respHendleProxy.setListener(this);
		}
		else {
			respHendleProxy.setContext(getContext());
		}
		respHendleProxy.getHandler();
		isloading = true;
		
		if(progress) DialogUtils.showProgressDialog();
		new TypedPostThread(this, url, param, type, reqNo).start();
	}

	/*
	 * getContext()
	 */
	public Activity getContext() {
		// Uses the navigator's current activity while this fragment has no activity, and can still
		// be null.
		Activity rt = (Activity)getActivity();
		if(rt == null) rt = AppNavigator.getCurrentActivity();
		return rt;
	}
	
	/*
	 * getHandler()
	 */
	public Handler getHandler(){
		if(respHendleProxy == null){
			respHendleProxy = new ResponseProxy(getMyActivity());
			respHendleProxy.setListener(this);
		}
		else {
			respHendleProxy.setContext(getMyActivity());
		}
		return respHendleProxy.getHandler();
	}
	
	public Activity getMyActivity() {
		Activity rt = getActivity();
		if(rt == null) rt = AppNavigator.getCurrentActivity();
		return rt;
	}
	
	/**
	 * Uses reflection to set the support Fragment's mChildFragmentManager field to null, and
	 * ignores any failure.
	 */
	public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
        	
        } catch (IllegalAccessException e) {
        	
        } catch (Exception e) {
        	
        }
    }
	
	/**
	 * Caches the root view on first use and returns null until one exists. The cast to the
	 * caller's type is unchecked.
	 */
	public <T extends View> T findViewById(int resid){
		if(view == null) view = getView();
		if(view == null) return null;
		else return (T) view.findViewById(resid);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
	}


	/*
	 * initHandler()
	 */
	protected Handler initHandler() {
		// Unlike getHandler, this never creates the proxy, so it returns null before the first
		// request.
		return respHendleProxy == null ? null : respHendleProxy.getHandler();
	}

	/*
	 * sendMsg()
	 */
	public void sendMsg(int what, String msg) {
		Message _msg = new Message();
		_msg.what = what;
		_msg.obj = msg;
		getHandler().sendMessage(_msg);
	}

	@Override
	public boolean httpReqError(int reqNo) {
		isloading = false;
		return false;
	}

	@Override
	public void initViewList(List<?> dataList, boolean progress, int reqNo) {
		isloading = false;
	}

	@Override
	public void initView(HttpResult hr, boolean progress, int reqNo) {
		isloading = false;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	@Override
	public void cacheData(String result,int reqNo) {
	}
	
	@Override
	public void finish() {
		try{
			Activity activity = getActivity();
			if(activity!=null)	activity.onBackPressed();
		} catch(Exception e) {
			
		}
		
	}
	
	@Override
	public void setLoading(boolean loading) {
		isloading = loading;

	}
	
	protected void alertAfter(Message msg) {
		
	}
	
	protected UserInfo getUser(){
		YrtApp app = getApp();
		if(app == null) return null;
		return app.getUserInfo();
	}
	
	/**
	 * Null when neither this fragment nor the navigator has an activity.
	 */
	public YrtApp getApp(){
		YrtApp app = null;
		Activity acty = getActivity();
		if(acty == null) acty = AppNavigator.getCurrentActivity();
		if(acty != null) app = (YrtApp) acty.getApplication();
		return app;
	}
	
	/**
	 * Null unless the resolved activity is a HomeActivity.
	 */
	protected HomeActivity getHomeActivity(){
		HomeActivity act = null;
		Activity acty = getActivity();
		if(acty == null) acty = AppNavigator.getCurrentActivity();
		if(acty != null){
			if(acty instanceof HomeActivity) act = (HomeActivity) acty;
		}
			
		return act;
	}
	
	/**登录转向
	 * 
	 */
	public void gotoLogin() {
		Intent loginit = new Intent(getContext(),LoginActivity.class);
		startActivity(loginit);
	}
	
	/**
	 * The "from" extra is added only for a non-null string.
	 */
	protected void gotoLogin(String string) {
		Intent loginit = new Intent(getContext(),LoginActivity.class);
		if(string != null) loginit.putExtra("from", string);
		startActivity(loginit);
	}
	
}

/*
 * Bound by the splash screen: onBind records that activity's intro id and starts an UpdateThread
 * to fetch configuration, while openNextScreen ends this service and moves to the next screen.
 * launchIfPending calls openNextScreen only when launchPending is set.
 */
package cn.telbero.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.telbero.HelpActivity;
import cn.telbero.R;
import cn.telbero.SplashActivity;
import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;

import java.io.File;

/**
 * 更新服务
 *
 */
public class UpdateService extends Service {

    /**
     * Stays -1 unless the current activity is a SplashActivity; only values above 0 are forwarded.
     */
    private long introId = -1;
    
    private UpdateBinder binder = null;
    
    boolean launchPending = false;
    boolean downloadDone = false;
    int versionCode = 0;
    
    //APK文件
    File downloadFile = null;
    
    private boolean serviceActive = true;
    
    final void openNextScreen(boolean synDownApk) {
        DialogUtils.closeDialog();
        serviceActive = false;
        ((YrtApp) getApplication()).setLoggedIn(true);
        stopSelf();
        
        boolean bInited = PrefsUtils.isBrowsedCurrentVersion(this);
        try {
        	// 等待至距 lastExitTime 满2秒
            long remaining = 2000L -
                    (System.currentTimeMillis() - AppNavigator.lastExitTime);
            // E.g. an exit 500 ms ago sleeps 1500 ms on the calling thread; an exit more than 2
            // seconds ago gives a negative remainder and no sleep.
            if (remaining > 0L)
                Thread.sleep(remaining);
        } catch (Exception ignored) {
        }
        
        // Only the home route passes the version code along with the synDownApk flag.
        if (bInited) {
        	//介绍页面已显示过
            final Intent intent = new Intent(this, HomeActivity.class);
	        if (synDownApk) {
	        	intent.putExtra("synDownApk", true);
	        	intent.putExtra("ver", versionCode);
	        }
	        
	        if(introId > 0){
	        	intent.putExtra("id", "intro");
	        	intent.putExtra("introid", introId);
	        }
            AppNavigator.getCurrentActivity().startActivity(intent);
        } else {
        	// 介绍页面没显示过
            final Intent intent = new Intent(this, HelpActivity.class);
            if (synDownApk) {
            	intent.putExtra("synDownApk", true);
            }
            
            if(introId > 0){
            	intent.putExtra("introid", introId);
            }
            AppNavigator.getCurrentActivity().startActivity(intent);
        }
        // 设置画面切换动画
        AppNavigator.getCurrentActivity().overridePendingTransition(
                R.anim.activity_swipe_from_left, R.anim.activity_swipe_to_right);
    }
    
    public final void launchIfPending() {
        if (launchPending)
            openNextScreen(false);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        //获取欢迎页面传递过来的参数
        Activity activity = AppNavigator.getCurrentActivity();
        if(activity != null && activity instanceof SplashActivity){
        	introId =((SplashActivity) activity).getIntroId();
        }
        binder = new UpdateBinder(this);
        new UpdateThread(this, activity).start();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}

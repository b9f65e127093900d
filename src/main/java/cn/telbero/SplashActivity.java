/*
 * Start-up screen. It either forwards a deep link to the screen that link names, or stays up while
 * the update service and the Vitamio player library are prepared. onCreate shows the version and
 * checks the launch URI's type and link parameters; when the device model is not "sdk", it starts
 * VitamioInitThread. onResume checks the network and, when connected, binds UpdateService through
 * UpdateServiceConnection, which stores the bound service in updateService. finish, onStop,
 * onDestroy and the back-key exit each unbind the connection and ignore any error from doing so.
 */
package cn.telbero;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.telbero.bean.MessageInfo;
import cn.telbero.service.UpdateService;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.SystemChecker;

/**
 * 欢迎页面
 * 
 */
public class SplashActivity extends InstrumentedActivity {
	/**
	 * Replaced on each resume that has a network connection; UnbindServiceRunnable and several
	 * lifecycle methods unbind it.
	 */
	ServiceConnection serviceConnection=null;
	/**
	 * Set by UpdateServiceConnection only once a bind has connected, so it is still null during
	 * the first resume.
	 */
	UpdateService updateService=null;
	/**
	 * -1 means no intro id was passed; it is sent to UpdateService on every bind.
	 */
	private long introId=-1;
	
	public final long getIntroId() {
		return introId;
	}

	@Override
	public void finish() {
		// Closes any open dialog before leaving; unbindService throws if the connection is not
		// registered, and that error is swallowed.
		DialogUtils.closeDialog();
		if(serviceConnection!=null){
			try{
				unbindService(serviceConnection);
			}catch(Exception e){}
		}
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppNavigator.onActivityChanged(this);
		
		// If inflating the layout throws, even an Error, the splash closes at once and none of the
		// start-up below runs.
		try{
			setContentView(R.layout.activity_splash);
		}catch(Exception | Error e){
			finish();
			return;
		}
		AppNavigator.lastExitTime = System.currentTimeMillis();

		TextView tv = (TextView) findViewById(R.id.text_ver);
		if(tv!=null)
			tv.setText("V "+AppNavigator.getVersionName());
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Intent intent=getIntent();
		if(intent!=null){
			introId=intent.getLongExtra("introid", -1);
			
			// A launch URI with a positive integer type and a non-blank link skips the splash:
			// ?type=2&link=abc builds a MessageInfo with st 0, l "abc" and lt 2, and if
			// AppNavigator returns an intent for it, that screen opens and this one finishes.
			Uri uri=intent.getData();
			if(uri!=null){
				String ty=uri.getQueryParameter("type");
				if(ty!=null && ty.trim().length()>0){
					Integer type=null;
					// A type that is not a number leaves type null, so the link is ignored and
					// normal start-up goes on.
					try{
						type=Integer.parseInt(ty);
					}catch(Exception e){}
					if(type!=null && type>0){
						String link=uri.getQueryParameter("link");
						if(link!=null && link.trim().length()>0){
							MessageInfo messageInfo=new MessageInfo();
							messageInfo.setSt(0);
							messageInfo.setL(link);
							messageInfo.setLt(type);
							Intent newIntent=AppNavigator.buildMessageIntent(this, messageInfo);
							if(newIntent!=null){
								startActivity(newIntent);
								finish();
								return;
							}
						}
					}
				}
			}
		}
		
		// pluginReady is cleared before the thread starts, so YrtApp.shouldAutoUpdate stays false
		// until VitamioInitThread finishes.
		String model=Build.MODEL;
		if(model!=null && !"sdk".equals(model)){
			YrtApp app=(YrtApp)this.getApplication();
			app.setPluginReady(false);
			if(SystemChecker.isAvailable(true)){
				Thread thread=new VitamioInitThread(this,app);
				thread.start();
			}
		}
	}
	
	
	@Override
    protected void onDestroy() {
		if(serviceConnection!=null){
			try{
				unbindService(serviceConnection);
			}catch(Exception e){}
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Hands appExit a runnable that unbinds the update service connection.
			DialogUtils.appExit(new UnbindServiceRunnable(this));
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.onActivityChanged(this);
		
		JPushInterface.onResume(this);
		
		// -1 shows a permission notice and closes, 1 binds UpdateService, and any other value
		// shows the local connection error.
		int rs=NetworkUtils2.getNetworkStateSafe();
		
		if (rs == -1) {
			DialogUtils.showDialog("系统提示", "应用无法获取链接网络权限!");
			// super.finish bypasses this class's finish, so the notice just shown is not closed by
			// DialogUtils.closeDialog and nothing is unbound.
			super.finish();
		}
		else if (rs == 1) {
			// Every resume replaces the connection, unbinding the previous one; onStop unbinds it again.
			new UnbindServiceRunnable(this).run();
			serviceConnection=new UpdateServiceConnection(this);
			Intent intent=new Intent(this,UpdateService.class);
			// The intro id reaches the service through the bind intent.
			intent.putExtra("introid", introId);
			try{
				// Starting as well as binding keeps the service running after it is unbound; a
				// failure in either call is ignored.
				bindService(intent,serviceConnection,Context.BIND_AUTO_CREATE);
				startService(intent);
			}catch(Exception e){}
			
			// Because the bind connects later, this runs only on a resume after an earlier bind
			// has already connected.
			if(updateService!=null)
				updateService.launchIfPending();
		}
		else {
			DialogUtils.netConnLocalFail(this.getResources().getString(R.string.error_app_netconn_local));
		}
	}

	@Override
	public void onStop() {
		// Unbinds when the screen is no longer visible; the next onResume binds a new connection.
		if(serviceConnection!=null){
			try{
				unbindService(serviceConnection);
			}catch(Exception e){}
		}
		super.onStop();
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Any activity started from here, including a deep-link target, first closes the open
		// dialog.
		DialogUtils.closeDialog();
		super.startActivity(intent);
	}
}

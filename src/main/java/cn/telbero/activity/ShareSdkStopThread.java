/*
 * Thread that stops the ShareSDK with the activity's base context, keeping that call off the
 * calling thread.
 */
package cn.telbero.activity;

import cn.sharesdk.framework.ShareSDK;

final class ShareSdkStopThread extends Thread{

	final NewsVtmPlayerActivity activity;
	
	ShareSdkStopThread(NewsVtmPlayerActivity _activity){
		activity = _activity;
	}
	
	@Override
	public final void run() {
		//停止SDK
		ShareSDK.stopSDK(activity.getBaseContext());
	}
}

/*
 * Handles JPush broadcasts: a custom message becomes a local notification built here, and a tapped
 * push notification opens a screen at once. Both paths parse the extra JSON into MessageInfo and
 * ask AppNavigator for a target intent, falling back to SplashActivity when it gives none, and
 * copy all push extras onto that intent. Registration and notification-arrival events only read a
 * field, and the rich-push callback does nothing.
 */
package cn.telbero.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.telbero.R;
import cn.telbero.SplashActivity;
import cn.telbero.bean.MessageInfo;
import cn.telbero.bean.UserInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.PrefsUtils;

/**
 * 极光推送接收器
 *
 */
public class JPushReceiver extends BroadcastReceiver 
{

    /**
     * Starts at 10 and is pre-incremented, so the first message gets 11; each message takes a new
     * value as notification id and PendingIntent request code, so earlier notifications are not
     * replaced.
     */
    private static int messageCount = 10;

	@Override
	public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        //SDK向JPush Server注册所得到的注册全局唯一的ID
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if(JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
            bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            
            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.ic_launcher, title, when);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
            
            MessageInfo data = JsonUtils.parseMessageInfo(bundle.getString(JPushInterface.EXTRA_EXTRA));
            // A message whose extra JSON yields no MessageInfo shows no notification.
            if(data!=null){
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	int uniqueCode = ++messageCount;
            	
            	Long targetUid = data.getUid();
            	// A message addressed to a uid above 0 is dropped unless it equals the stored uid,
            	// and only such addressed messages can force logout through lg equal to 1; a
            	// missing or non-positive uid is shown whatever uid is stored.
            	if (targetUid != null && targetUid > 0L) {
            		if (PrefsUtils.getUid(context) != targetUid.longValue()) {
	            		// 当前不是接收消息的用户本人，丢弃
	            		return;
	            	}
            		
            		Integer msgLogout = data.getLg();
            		if (msgLogout != null && msgLogout == 1) {
            			// 当前登录用户应该注销
            			UserInfo.tokenExpired();
            		}
            	}
            	
            	Intent hintent = AppNavigator.buildMessageIntent(context, data);
            	if (hintent == null)
            		hintent = new Intent(context, SplashActivity.class);
            	
            	hintent.putExtras(bundle);
            	// setFlags replaces any flags the navigator set with NEW_TASK alone.
            	hintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	
                // FLAG_UPDATE_CURRENT with the unique request code keeps each notification's own
                // intent and extras.
                notification.setLatestEventInfo(
                		context, title, content, 
                		PendingIntent.getActivity(
                				context, uniqueCode, 
                				hintent,
                				PendingIntent.FLAG_UPDATE_CURRENT));
                
                ((NotificationManager)context.getSystemService(
                		Context.NOTIFICATION_SERVICE)).notify(uniqueCode, notification);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	MessageInfo data = JsonUtils.parseMessageInfo(bundle.getString(JPushInterface.EXTRA_EXTRA));
        	Intent hintent = AppNavigator.buildMessageIntent(context, data);
        	if (hintent == null)
        		hintent = new Intent(context, SplashActivity.class);
        	
        	hintent.putExtras(bundle);
        	hintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Here the screen starts immediately, since the user has already tapped the
            // notification.
            context.startActivity(hintent);
        	
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        }
	}

}

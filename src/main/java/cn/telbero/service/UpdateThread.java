/*
 * Posts the update request with HttpHelper on a background thread, adding the login token only
 * when it is longer than 4 characters; a ConfigCallback holding the service and activity handles
 * the reply.
 */
package cn.telbero.service;

import android.app.Activity;

import cn.telbero.core.HttpHelper;
import cn.telbero.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新线程
 *
 */
final class UpdateThread extends Thread {
    
    final UpdateService service;
    
    private final Activity activity;
    
    UpdateThread(
            final UpdateService service, final Activity activity) {
        super();
        this.service = service;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        Map<String, Object> form = new HashMap<String, Object>();
        
        String ltoken = UserInfo.getLoginToken();
    	if(ltoken != null && ltoken.length() > 4){
    		form.put("ltoken", ltoken);
    	}
        HttpHelper.postForm(
        		"mobile?reqNo=110000", 
        		form,
                new ConfigCallback(service, activity));
    }
    
}

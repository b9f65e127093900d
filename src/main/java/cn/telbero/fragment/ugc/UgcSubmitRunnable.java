/*
 * Gathers the form into upload parameters and starts a UgcSubmitThread to send them, after showing
 * the upload dialog; the chosen tag is sent as tags.
 */
package cn.telbero.fragment.ugc;

import android.os.Handler;

import cn.telbero.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

final class UgcSubmitRunnable implements Runnable {
	final UgcAddFragment fragment;
	private final String contact;
	private final String remark;
	private final UserInfo userInfo;

	UgcSubmitRunnable(UgcAddFragment fragment, String conn, String remk, UserInfo uinfo){
		this.fragment = fragment;
		this.contact = conn;
		this.remark = remk;
		this.userInfo = uinfo;
	}

	@Override
	public final void run() {
		fragment.showUploadDialog();
		final Map params = new HashMap();
		params.put("contact", contact);
		params.put("remark", remark);
		params.put("tags", fragment.pendingPath);
		// with no topic chosen, none is sent
		if (fragment.topicId != null) {
			params.put("topic", "" + fragment.topicId);
		}
		// A uid that is neither null nor -2L is sent as id; otherwise, e.g. for uid -2, the user
		// is sent as uid from getQquid together with name and token.
		if (userInfo.getUid() != null && userInfo.getUid() != -2L) {
			params.put("id", ""+userInfo.getUid());
		} else {
			params.put("uid", userInfo.getQquid());
			params.put("name", userInfo.getName());
			params.put("token", userInfo.getToken());
		}
		// The handler goes to the thread, which posts its progress messages to it.
		final Handler handler = fragment.getHandler();
		Thread newThread = new UgcSubmitThread(this,handler, params);
		newThread.start();
	}


}

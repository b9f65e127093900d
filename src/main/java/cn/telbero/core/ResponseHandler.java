/*
 * Runs on the main looper and turns each message code posted by ResponseProxy into UI work. Parsed
 * results go to the listener, failures and notices become dialogs whose buttons run the small
 * Runnable tasks, and progress messages rewrite the progress dialog's text. The listener and the
 * running total are reached through owner.owner, the ResponseProxy behind the HandlerInitTask.
 * Codes not listed here are passed on to the listener's own handleMessage.
 */
package cn.telbero.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.telbero.bean.HttpResult;
import cn.telbero.utils.DialogUtils;

import java.util.List;

final class ResponseHandler extends Handler{
	final HandlerInitTask owner;

	ResponseHandler(HandlerInitTask owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			HttpResult hr = (HttpResult) msg.obj;
			// If initView throws, the break skips closeProgress, so the progress dialog stays open
			// behind the error dialog.
			try{
				owner.owner.listener.initView(hr, true, msg.arg1);
			} catch(Exception e) {
				DialogUtils.showDialog("操作出现异常，请稍候再试", new NoopRunnable(this));
				break;
			}
			DialogUtils.closeProgress();
			break;
		case 201:
			 @SuppressWarnings("unchecked")
			List<Object> ls = (List<Object>)msg.obj;
			try{
				owner.owner.listener.initViewList(ls, true, msg.arg1);
			} catch(Exception e) {
				DialogUtils.showDialog("操作出现异常，请稍候再试", new EmptyRunnable(this));
				break;
			}
			DialogUtils.closeProgress();
			break;
		case 5:
			// A zero total would divide by zero below. With a total of 2000 and 1500 received,
			// count is 1500*100/2000 = 75, and any value above 99 is held at 99.
			if(owner.owner.total == 0) break;
			if (msg.obj == null)
				break;
			long prgcount = (Long) msg.obj;
			long count = prgcount * 100 / owner.owner.total;
			if (count > 99)
				count = 99;
			DialogUtils.updateProgressContent("已完成 " + count + "% 请稍等...");
			break;
		case 2:
			hr = (HttpResult) msg.obj;
			String errmsg = null;
			
			if (hr != null) {
				errmsg = hr.getInfo();
				Integer code = hr.getCode();
				if(code != null) {
					// Code 88 offers an optional upgrade, and 89 shows the same dialog, but
					// declining it finishes the view. Any other result shows its info text, or a
					// fixed message when that is null.
					if(code == 88) {
						DialogUtils.showDialog("升级提示","您有新版本需要升级","马上升级","暂不",
								new StartUpgradeTask(this), new NoopTaskA(this));
						break;
					}
					else if(code == 89){
						DialogUtils.showDialog("升级提示","您有新版本需要升级","马上升级","暂不",
								new StartUpgradeTask(this), new FinishCurrentTask(this));
						break;
					}
				}
			}
			
			if(errmsg == null) errmsg = "操作失败，请稍候再试";
			DialogUtils.showDialog("操作提示", errmsg );				
			break;
		case 3:
			Object omsg = msg.obj;
			if(omsg!=null) DialogUtils.showDialog(omsg.toString(), new DismissAlertTask(this));
			break;
		case 2001:
			Object _msg = msg.obj;
			if(_msg!=null) DialogUtils.showDialog(_msg.toString(), new FinishOnAlertTask(this));
			break;
		case 6:
			Object omsg2 = msg.obj;
			if(omsg2!=null) { 
				// Blank text is ignored, so the dialog keeps its last content.
				String newprogress = omsg2.toString().trim();
					if(newprogress.length() != 0) DialogUtils.updateProgressContent(newprogress);
				break;
			}
			break;
		case 1:
			// A listener that returns false from httpReqError stops the generic failure dialog. A
			// null listener or a true result shows it.
			if(owner.owner.listener != null && (!owner.owner.listener.httpReqError(msg.arg1))) break;
			DialogUtils.showDialog("网络请求失败，请稍候再试", new FinishIfAttachedTask(this));
			break;
		case 4:
			if(owner.owner.listener != null && (!owner.owner.listener.httpReqError(msg.arg1))) break;
			DialogUtils.showDialog("网络请求失败，请稍候再试", new FinishOnNetErrorTask(this));
			break;
		case -99:
			DialogUtils.showDialog("您尚未登录或登录已过期", new LoginRedirectTask(this));
			break;
		default:
			owner.owner.listener.handleMessage(msg);
			break;
		}
	}
}

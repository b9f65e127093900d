/*
 * Main-thread handler for the news player. It dispatches on msg.what: 4001 refreshes the position
 * text and seek bar, 1001 hides the controls, 5001 and 7001 turn a server reply in msg.obj into a
 * toast, and 7002 shows a dialog that finishes the activity.
 */
package cn.telbero.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.telbero.bean.HttpResult;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.JsonUtils;

final class NewsMessageHandler extends Handler {
	
	final NewsVtmPlayerActivity activity;
	
	NewsMessageHandler(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}

	@Override
	public final void handleMessage(Message msg) {		
		if (msg.what == 4001) {
			if (activity.videoView != null) {
				activity.duration = activity.videoView.getPlayPosition();
				if (activity.durationText != null) {
					String nowString = NewsVtmPlayerActivity.formatTime(activity.duration);

					activity.durationText.setText(nowString);			
				}
				
				if (activity.playPosition > 0 && activity.seekBar != null) {
					// Progress is a percentage of playPosition, which holds the total length:
					// 30000 ms played of 120000 gives 25. The playPosition > 0 check above avoids
					// dividing by zero.
					activity.seekBar.setProgress((int)(activity.duration * 100L / activity.playPosition));
				}
			}
		} else if (msg.what == 1001) {
			activity.controlBar.setVisibility(View.GONE);
        	activity.controlLayout.setVisibility(View.GONE);
        	activity.fullscreenButton.setVisibility(View.GONE);
		} else if (msg.what == 5001) {
			if(msg.obj == null) {
				DialogUtils.showToast("评论失败");
				return;
			}
			
			String result = msg.obj.toString();
			
			// Only a reply starting with "{" is parsed as an HttpResult. A reply starting with "["
			// shows nothing, and any other text shows the failure toast.
			if (result.startsWith("{")) {
				
				HttpResult httpResult = JsonUtils.parseHttpResult(result);
				if (httpResult == null) {
					DialogUtils.showToast("评论失败");
					return;
				}
			
				// Code -99 gets a not-logged-in message instead of the server's info text.
				if (httpResult.getCode() == -99) {
					DialogUtils.showToast("您尚未登录或登录已过期");
					return;
				}
				
				String info = httpResult.getInfo();
				if (info == null)
					info = "评论失败";
				
				DialogUtils.showToast(info);
					
			} else if (result.startsWith("[")) {
				
			} else {
				DialogUtils.showToast("评论失败");
				return;
			}
		}  else if (msg.what == 7001) {
			if(msg.obj == null) {
				DialogUtils.showToast("操作失败");
				return;
			}
			
			String result = msg.obj.toString();
				
			// Unlike 5001, this path has no prefix check, and a reply that does not parse is shown
			// to the user as raw text.
			HttpResult httpResult = JsonUtils.parseHttpResult(result);
			if (httpResult == null) {
				DialogUtils.showToast(result);
				return;
			}
		
			if (httpResult.getCode() == -99) {
				DialogUtils.showToast("您尚未登录或登录已过期");
				return;
			}
			
			String info = httpResult.getInfo();
			if (info == null)
				info = "操作失败";
			
			DialogUtils.showToast(info);					
				
		}  else if (msg.what == 7002) {
			String msgText = "影视数据获取失败";
			if (msg.obj != null)
				msgText = msg.obj.toString();
			// The dialog's runnable finishes the activity, so this message ends the player screen.
			DialogUtils.showDialog(msgText, new FinishActivityRunnable(this));		
		} 
    }
};

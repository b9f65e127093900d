/*
 * Turns feedback-submission result messages into dialogs: what 1 shows a success dialog whose
 * callback is a FeedbackSuccessCallback, what 2 shows an error dialog, and any other code is
 * ignored.
 */
package cn.telbero.fragment;

import android.os.Handler;
import android.os.Message;

import cn.telbero.utils.DialogUtils;

final class FeedbackHandler extends Handler {

	final FeedbackFragment fragment;
	
	FeedbackHandler(FeedbackFragment feedbackfrag) {
		fragment = feedbackfrag;
	}

	@Override
	public final void handleMessage(Message message) {
		switch(message.what){
		case 1:
			DialogUtils.showDialog("反馈信息提交成功，谢谢您的支持！", new FeedbackSuccessCallback(this));
			break;
		case 2:
			DialogUtils.showDialog("错误提示", "实在抱歉，您的反馈信息提交失败，请稍候再试！");
			break;
		}
	}
}

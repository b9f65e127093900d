/*
 * Sorts each raw request result by its text and posts a numbered Message to a handler on the main
 * looper, where ResponseHandler acts on it. Before posting, each result callback tells the
 * listener that loading is over, and a parsed success first hands the raw text to cacheData. The
 * total field is the denominator for the percentage that ResponseHandler shows for onProgress
 * messages.
 */
package cn.telbero.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.telbero.bean.HttpResult;
import cn.telbero.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 响应处理器
 */
public final class ResponseProxy implements RequestCallback, CallbackListener {

	/**
	 * Bound to the main looper, so every message below is handled on the UI thread.
	 */
	Handler handler = null;
	ViewCallback listener;
	private Context context;
	
	public ResponseProxy(Context context){
		this.context = context;
		// The handler is built here, so it is non-null from construction on.
		getHandler();
	}

	/**
	 * Returns the cached handler, creating it on first use from any thread.
	 */
	public final Handler getHandler() {
		if(handler != null)
			return handler;
		new HandlerInitTask(this).run();
		return handler;
	}

	/**
	 * 设置响应对象
	 */
	public final void setListener(ViewCallback listener){
		this.listener = listener;
	}

	/**
	 * 设置执行context
	 */
	public final void setContext(Context context){
		this.context = context;
	}
	
	@Override
	public final void onRequestSuccess(String result,
			final Type type, int reqNo) {
		listener.setLoading(false);
		// Routing works as follows. Null text, or JSON that fails to parse, posts 1. A JSON object
		// posts -99 when its code is -99, 200 when its code is null or 0, and 2 for any other
		// code. A parsed JSON array posts 201. Other text posts 4 if it contains "html" or has 32
		// or more characters, and 3 with the text itself otherwise. For example, "ok" posts 3,
		// while a 40-character plain sentence posts 4.
		if(result == null){
			Message msg = new Message();
			msg.arg1 = reqNo;
			msg.what = 1;
			handler.sendMessage(msg);
			return;
		}
		if (result.startsWith("{")) {
			HttpResult hr = JsonUtils.parseHttpResultWithType(result, type);
			
			if(hr == null){//异常数据，解析json错误
				Message msg = new Message();
				msg.arg1 = reqNo;
				msg.what = 1;
				handler.sendMessage(msg);
			}
			else if (hr.getCode() != null && hr.getCode() == -99){
				// No arg1 is set here or for code 2, so these messages carry reqNo 0.
				Message msg = new Message();
				msg.what = -99;
				msg.obj = hr;
				handler.sendMessage(msg);
			}
			else {
				if(hr.getCode() == null || hr.getCode() == 0){
					listener.cacheData(result, reqNo);
					Message msg = new Message();
					msg.what = 200;
					msg.obj = hr;
					msg.arg1 = reqNo;
					handler.sendMessage(msg);
				}
				else {//非正常数据
					Message msg = new Message();
					msg.what = 2;
					msg.obj = hr;
					handler.sendMessage(msg);
				}
			}
			
		} else if (result.startsWith("[")) {
			List<?> hr = JsonUtils.parseListWithType(result, type);
			if(hr == null){//异常数据，解析json错误
				Message msg = new Message();
				msg.arg1 = reqNo;
				msg.what = 1;
				handler.sendMessage(msg);
			}
			else {
				listener.cacheData(result, reqNo);
				Message msg = new Message();
				msg.what = 201;
				msg.obj = hr;
				msg.arg1 = reqNo;
				handler.sendMessage(msg);
			}
		} 
		else if(result.indexOf("html") != -1 || result.length() >= 32) {//网络错误,服务器返回错误页面
			Message msg = new Message();
			msg.arg1 = reqNo;
			msg.what = 4;
			handler.sendMessage(msg);
		}
		else {//正常情况下，返回提示字符串
			Message msg = new Message();
			msg.arg1 = reqNo;
			msg.what = 3;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public final void onRequestError(int code, String msg, int reqNo) {
		listener.setLoading(false);
		Message _msg = new Message();
		_msg.arg1 = reqNo;
		_msg.what = 4;
		handler.sendMessage(_msg);
	}

	/**
	 * ResponseHandler divides by this, and it drops progress messages while the value is 0.
	 */
	long total;

	@Override
	public final void onProgress(long count) {
		Message msg = new Message();
		// The long is boxed to Long, which matches the cast in ResponseHandler's progress case.
		msg.obj = count;
		msg.what = 5;
		handler.sendMessage(msg);
	}

}

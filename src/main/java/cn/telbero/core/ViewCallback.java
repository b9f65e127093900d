/*
 * Callbacks that response handling uses to reach a screen: list or single results, raw messages,
 * cached text, errors, the loading flag, and starting or finishing activities.
 */
package cn.telbero.core;

import android.content.Intent;
import android.os.Message;

import cn.telbero.bean.HttpResult;

import java.util.List;

public interface ViewCallback {
	
	void initViewList(List<?> objects, boolean isFirstShow, int showCount);

	void initView(HttpResult rest, boolean isFirstShow, int showCount);

	void handleMessage(Message msg);

	void cacheData(String message, int requestType);

	boolean httpReqError(int type);

	void setLoading(boolean isLoading);

	void startActivity(Intent intent);

	void finish();
}

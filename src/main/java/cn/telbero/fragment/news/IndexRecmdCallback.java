/*
 * Handles the recommended-index response for IndexRecmdLoadTask. On success it sets both refresh
 * times on the owning fragment, parses the body into NewsIndexData, raises the pending flag and
 * sends the data to the fragment's handler as message 200. On error it sets lastRefreshTime back
 * to 0.
 */
package cn.telbero.fragment.news;

import android.os.Message;

import cn.telbero.bean.news.NewsIndexData;
import cn.telbero.core.RequestCallback;
import cn.telbero.utils.JsonUtils;

import java.lang.reflect.Type;

final class IndexRecmdCallback implements RequestCallback {
    
	final IndexRecmdLoadTask owner;
	
	IndexRecmdCallback(IndexRecmdLoadTask task) {
		this.owner = task;
	}

	@Override
	public final void onRequestError(int errorCode, String content, int status) {
		owner.owner.lastRefreshTime = 0;
	}

	@Override
	public final void onRequestSuccess(String result, Type type, int status) {
		// 记录本次刷新时间
		owner.owner.lastRefreshTime = System.currentTimeMillis();
		owner.owner.lastUpdateTime = owner.owner.lastRefreshTime;
		NewsIndexData data = (NewsIndexData) JsonUtils.fromJson(result, new NewsIndexDataType(this).getType());
		owner.owner.hasPendingData = true;
		// 发送消息
		Message message = new Message();
		message.what = 200;
		message.obj = data;
		owner.owner.handler.sendMessage(message);
	}

}

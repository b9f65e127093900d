/*
 * Posts a user's comment for the current video on a background thread and routes the reply through
 * CommentPostCallback to the activity's handler. The form always carries id, type, reload and
 * content, and adds ltoken only when a non-empty login token is stored.
 */
package cn.telbero.activity;

import cn.telbero.bean.UserInfo;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.RequestCallback;
import cn.telbero.core.ServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 提交评论线程
 * 
 */
final class CommentPostThread extends Thread {

	final PlayerRtmpActivity activity;
	private final UserInfo user;
	private final String comment;

	CommentPostThread(PlayerRtmpActivity activity, String comment, UserInfo user) {
		this.activity = activity;
		this.comment = comment;
		this.user = user;
	}

	@Override
	public final void run() {
		Map<String, Object> params = new HashMap<String, Object>(4);
		params.put("id", "" + activity.videoId);
		params.put("type", "1");
		params.put("reload", "2");
		params.put("content", comment);
		
		String token = UserInfo.getLoginToken();
		if(token != null && token.length() > 0) {
			params.put("ltoken", token);
		}
		
		RequestCallback callback = new CommentPostCallback(this);
		
		// A null uid or a uid of -2 adds the name, qquid and token fields and posts to the backup
		// UGC base URL; any other uid posts to the relative path without them.
		if(user.getUid() == null || user.getUid().longValue() == -2L) {
			params.put("name", user.getName());
			params.put("uid", user.getQquid());
			params.put("token", user.getToken());
			HttpHelper.postForm(ServerConfig.getInstance().getBackupUgcUrl() + "user/comments", params, callback);
		} else {
			HttpHelper.postForm("user/comments", params, callback);
		}
	}

}

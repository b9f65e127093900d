/*
 * Sends a comment for the activity's current videoId on its own thread and routes the reply
 * through PostCommentCallback to the activity's handler. The text and user are fixed when the
 * thread is built, but videoId is read when run executes. id, type, reload and content are always
 * sent; ltoken is added only when a non-empty login token exists.
 */
package cn.telbero.activity;

import cn.telbero.bean.UserInfo;
import cn.telbero.core.HttpHelper;
import cn.telbero.core.ServerConfig;

import java.util.HashMap;
import java.util.Map;

final class PostCommentThread extends Thread {
    final PlayerVtmActivity activity;
    private final String commentText;
    private final UserInfo userInfo;

    PostCommentThread(PlayerVtmActivity activity, String commentText, UserInfo userInfo) {
        this.activity = activity;
        this.commentText = commentText;
        this.userInfo = userInfo;
    }

    public final void run() {
        Map<String, Object> parameters = new HashMap<String, Object>(4);
        parameters.put("id", this.activity.videoId + "");
        parameters.put("type", "1");
        parameters.put("reload", "2");
        parameters.put("content", this.commentText);
        String ltoken = UserInfo.getLoginToken();
        // An empty token counts as missing, so a blank ltoken is never sent.
        if ((ltoken != null) && (ltoken.length() > 0)) {
            parameters.put("ltoken", ltoken);
        }

        PostCommentCallback callback = new PostCommentCallback(this);
        // Users without a regular account id post through the alternate server with their third-party credentials.
        if ((this.userInfo.getUid() == null) || (this.userInfo.getUid() == -2L)) {
            // Example: a uid of null or -2 lands here and posts to the getBackupUgcUrl base plus
            // user/comments, adding name, qquid as uid, and token. Any other uid posts to the
            // relative user/comments path with the base fields only.
            parameters.put("name", this.userInfo.getName());
            parameters.put("uid", this.userInfo.getQquid());
            parameters.put("token", this.userInfo.getToken());
            HttpHelper.postForm(ServerConfig.getInstance().getBackupUgcUrl() + "user/comments", parameters, callback);
        } else {
            HttpHelper.postForm("user/comments", parameters, callback);
        }

    }

}

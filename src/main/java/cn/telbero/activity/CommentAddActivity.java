/*
 * Collects comment text for the target given by the id and type extras, and posts it to
 * user/comments once the user is logged in and the text passes the length checks. The server reply
 * comes back through initView, which forwards it to the handler as a message.
 */
package cn.telbero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentAddActivity extends SimpleBaseActivity {

	private Long targetId;
	private Integer targetType;

	private TextView contentInput;

	/**
	 * The reply's info text is posted with what 2001 when the code is 0 and with 3 otherwise; the
	 * handler decides how each case is shown.
	 */
	@Override
	public void initView(HttpResult result, boolean change, int id) {
		Message msg = new Message();
		msg.obj = result.getInfo();
		if (result.getCode() == 0) {
			msg.what = 2001;
		} else {
			msg.what = 3;
		}
		getHandler().sendMessage(msg);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			// A missing or non-positive id closes the screen before any layout is set, so
			// contentInput stays null on that path.
			targetId = intent.getLongExtra("id", 0);
			if (targetId < 1) {
				finish();
			} else {
				targetType = intent.getIntExtra("type", 0);
				setContentView(R.layout.activity_add_comment);
				contentInput = (TextView) findViewById(R.id.comment_content);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean viewOnClick(View v) {
		if (super.viewOnClick(v)) {
			return true;
		}
		int id = v.getId();
		if (id == R.id.btn_action_left) {
			finish();
		} else if (id == R.id.btn_action2) {
			// No user opens the login screen. A user without a qquid, or any user while the
			// preference qq_user_comment is 0, may comment. Everyone else gets a notice dialog.
			UserInfo userInfo = ((YrtApp) getApplication()).getUserInfo();
			if (userInfo == null) {
				AppNavigator.openActivity(LoginActivity.class);
			} else if (userInfo.getQquid() == null
					|| PrefsUtils.getInt2("qq_user_comment") == 0) {
				// Length is checked after trimming: "  好的  " counts as 2 and is refused, and
				// anything over 120 is refused too.
				String content = contentInput.getText().toString().trim();
				if (content.length() == 0) {
					DialogUtils.showToast("请输入评论内容");
				} else if (content.length() < 5
						|| content.length() > 120) {
					DialogUtils.showToast("评论内容长度为5-120个字");
				} else {
					Map<String, Object> formData = new HashMap<String, Object>(8);
					formData.put("id", targetId + "");
					formData.put("type", targetType + "");
					formData.put("content", content);
					String ltoken = UserInfo.getLoginToken();
					// The login token is sent only when it is non-empty.
					if (ltoken != null && ltoken.length() > 0) {
						formData.put("ltoken", ltoken);
					}
					requestWithUser("user/comments", formData, new CommentRequest(this).getType());
				}
			} else {
				DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
			}
		}
		return true;
	}

}

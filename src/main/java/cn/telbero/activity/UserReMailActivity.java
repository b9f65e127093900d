/*
 * Screen that asks the server to resend the registration activation email. The button handler
 * checks the typed address and posts it to reg!email under ServerConfig's backup UGC url. initView
 * forwards the server's info as message 2001, or a default success text when info is null.
 */
package cn.telbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.telbero.R;
import cn.telbero.bean.HttpResult;
import cn.telbero.core.ServerConfig;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ValidatorUtils;

import java.util.HashMap;
import java.util.Map;

public class UserReMailActivity extends SimpleBaseActivity {

	private EditText emailEdit;

	@Override
	public void initView(HttpResult vResult, boolean isSuccess,
			int StateCode) {
		String info = vResult.getInfo();
		// A null info falls back to the success text even when isSuccess is false.
		if (info == null) {
			info = "注册激活邮件重发成功，请登录邮箱激活";
		}
		sendMessage2(2001, info);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without an intent the screen closes before any layout is set, so emailEdit is never
		// assigned.
		if (getIntent() == null) {
			finish();
			return;
		}

		setContentView(R.layout.activity_user_remail);

		emailEdit = (EditText) findViewById(R.id.emailedit);

		setTitleText("重发注册验证邮件");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean viewOnClick(View vView) {
		if (super.viewOnClick(vView)) {
			return true;
		} else {
			int id = vView.getId();
			if (id == R.id.resetbtn) {
				String email = emailEdit.getText().toString().trim();
				// The input is trimmed, so spaces alone count as empty; that case gets its own
				// prompt before ValidatorUtils checks the format.
				if (email.length() == 0) {
					DialogUtils.showToast("请输入注册时所填写的邮件地址");
				} else if (!ValidatorUtils.isValidEmail2(email)) {
					DialogUtils.showToast("邮箱地址格式不正确");
				} else {
					Map<String, Object> queryMap = new HashMap<String, Object>(4);
					queryMap.put("email", email);
					requestData(ServerConfig.getInstance().getBackupUgcUrl() + "reg!email", queryMap);
				}
				return true;
			} else {
				// All clicks return true, including ids not handled here.
				return true;
			}
		}
	}

}

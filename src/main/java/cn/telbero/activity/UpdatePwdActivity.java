/*
 * Password-change screen: the button handler checks the three fields in a fixed order and, if all
 * pass, sends the old and new password, plus the login token when there is one, to user/updatePwd
 * through requestData. The base class then hands the result to initView, which forwards the
 * server's info text as message 2001.
 */
package cn.telbero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.telbero.R;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.core.SimpleBaseActivity;
import cn.telbero.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改原始密码Activity
 */
public class UpdatePwdActivity extends SimpleBaseActivity {

	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	@Override
	public void initView(HttpResult vResult, boolean isSuccess,
			int StateCode) {
		// The info text is forwarded whatever isSuccess or StateCode say, so a failure reply is
		// passed on the same way as a success.
		String info = vResult.getInfo();
		sendMessage2(2001, info);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);

		oldPwdEdit = (EditText) findViewById(R.id.oldpwdedit);
		newPwdEdit = (EditText) findViewById(R.id.newpwdedit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmpwdedit);

		setTitleText("修改密码");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean viewOnClick(View vView) {
		// The base class gets the first chance at each click; only clicks it does not claim reach
		// the checks below.
		if (super.viewOnClick(vView)) {
			return true;
		} else {
			int id = vView.getId();
			if (id == R.id.updpwdbtn) {
				// Each field is trimmed, so input of only spaces counts as empty; the checks stop
				// at the first failure with a single toast.
				String oldPwd = oldPwdEdit.getText().toString().trim();
				if (oldPwd.length() == 0) {
					DialogUtils.showToast("请输入原始密码");
				} else {
					String newPwd = newPwdEdit.getText().toString().trim();
					if (newPwd.length() == 0) {
						DialogUtils.showToast("请输入新密码");
					} else {
						String confirmPwd = confirmPwdEdit.getText().toString().trim();
						if (confirmPwd.length() == 0) {
							DialogUtils.showToast("请输入确认密码");
						} else if (!newPwd.equals(confirmPwd)) {
							DialogUtils.showToast("确认密码与新密码不一致");
						} else if (newPwd.equals(oldPwd)) {
							// The comparison uses trimmed text, so passwords that differ only in
							// outer spaces count as the same.
							DialogUtils.showToast("新密码与原始密码相同");
						} else {
							Map<String, Object> queryMap = new HashMap<String, Object>(4);
							queryMap.put("oldpwd", oldPwd);
							queryMap.put("pwd", newPwd);
							String token = UserInfo.getLoginToken();
							// The token is added only when it is non-empty; otherwise the request
							// goes out without ltoken.
							if (token != null && token.length() > 0) {
								queryMap.put("ltoken", token);
							}
							requestData("user/updatePwd", queryMap);
						}
					}
				}
				return true;
			} else if (id == R.id.updpwdcancelbtn) {
				this.finish();
				return true;
			} else {
				// Every click returns true, including ids not handled here.
				return true;
			}
		}
	}

}

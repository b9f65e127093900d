/*
 * Edits the nickname. The field starts with the stored nickname. Submit checks the trimmed text
 * and posts it unless it is unchanged. initView handles a non-null reply by storing the new
 * nickname, passing the user screens to registerActivity and showing the server's info in a dialog
 * that closes this fragment.
 */
package cn.telbero.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.bean.HttpResult;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

public class UserNameFragment extends BaseFragment {

	private TextView nameInput;

	@Override
	public void initView(HttpResult result, boolean withCache, int enumType) {
		if (result != null) {
			// The stored nickname comes from the input field, not from the reply.
			String name = nameInput.getText().toString().trim();
			PrefsUtils.putValue(getMyActivity(), "yrt_nickname", name);

			YrtApp app = AppNavigator.getYrtApp();
			app.registerActivity(UserIndexFragment.class);
			app.registerActivity(UserInfoFragment.class);
			DialogUtils.showDialog(result.getInfo(),
					new FinishNameRunnable(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_usernick, null);

		nameInput = (TextView) findViewById(R.id.tv_username);

		String name = PrefsUtils.getString2(getMyActivity(), "yrt_nickname");
		nameInput.setText(name);

		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "用户昵称";
	}

	@Override
	public boolean viewOnClick(View v) {
		boolean flag = true;
		if (!super.viewOnClick(v)) {
			int id = v.getId();
			if (id == R.id.btn_submit) {
				String name = nameInput.getText().toString().trim();
				// Empty or one-character names only show a toast; for example, "a" is rejected and
				// "ab" is sent.
				if (name.length() == 0) {
					DialogUtils.showToast("请输入昵称");
				} else if (name.length() < 2) {
					DialogUtils.showToast("昵称不能");
				} else {
					String username = PrefsUtils.getString2(getMyActivity(),
							"yrt_nickname");
					// An unchanged nickname closes the screen without sending a request.
					if (name.equals(username)) {
						finish();
					} else {
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("name", name);
						doPost("user/yrtUser!updatenickname", params);
					}
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}
}

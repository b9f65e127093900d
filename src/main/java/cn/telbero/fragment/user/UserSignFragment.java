/*
 * Edits the user's signature. Submit posts the trimmed text unless it equals the stored signature.
 * initView handles a non-null reply by saving the text to preferences, passing the user screens to
 * registerActivity and showing the server's info in a dialog that closes this fragment.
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

public class UserSignFragment extends BaseFragment {

	private TextView signInput;

	@Override
	public void initView(HttpResult result, boolean withCache, int enumType) {
		if (result != null) {
			// The saved signature comes from the input field, not from the reply.
			String sign = signInput.getText().toString().trim();
			PrefsUtils.putValue(getMyActivity(), "yrt_sign", sign);

			YrtApp app = AppNavigator.getYrtApp();
			app.registerActivity(UserIndexFragment.class);
			app.registerActivity(UserInfoFragment.class);
			DialogUtils.showDialog(result.getInfo(), new FinishSignRunnable(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_usersign, null);

		signInput = (TextView) findViewById(R.id.tv_sign_text);

		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "用户签名";
	}

	@Override
	public boolean viewOnClick(View v) {
		boolean flag = true;
		if (!super.viewOnClick(v)) {
			int id = v.getId();
			if (id == R.id.btn_submit) {
				String sign = signInput.getText().toString().trim();
				String username = PrefsUtils.getString2(getMyActivity(), "yrt_sign");
				// Unchanged text closes the screen without a request. There is no length check
				// here, so an empty signature is sent like any other change.
				if (sign.equals(username)) {
					finish();
				} else {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("sign", sign);
					doPost("user/yrtUser!updatesign", params);
				}
			} else {
				flag = false;
			}
		}
		return flag;
	}
}

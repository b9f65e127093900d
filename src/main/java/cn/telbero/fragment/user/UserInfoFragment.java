/*
 * Profile screen that reloadPage fills with the nickname, username, signature and avatar read from
 * preferences, clearing the avatar's image cache before loading it. Its buttons open the avatar,
 * nickname and signature sections. Logout asks for confirmation in a dialog whose confirm action
 * runs LogoutRunnable, which sends the logout request through postNoResp.
 */
package cn.telbero.fragment.user;

import java.util.HashMap;
import java.util.Map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.UserInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PrefsUtils;

public class UserInfoFragment extends BaseFragment {

	private ImageView avatarView;
	private TextView nicknameText;
	private TextView usernameText;
	private TextView signText;

	// Lets helpers in this package reach the inherited request method
	static void postNoResp(UserInfoFragment fragment, String url) {
		// The token is read here, as the request is handed to its thread, so a logout that
		// clears it next still sends it.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ltoken", UserInfo.getLoginToken());
		fragment.doPostNoResp(url, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_userinfo, null);

		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		usernameText = (TextView) findViewById(R.id.tv_username);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		signText = (TextView) findViewById(R.id.tv_sign_text);

		reloadPage(null);

		return view;
	}

	@Override
	public void reloadPage(BaseFragment sourceFg) {
		// The nickname and signature screens and the avatar upload callback write these
		// preferences before this page is reloaded.
		String nickname = PrefsUtils.getString2(getMyActivity(), "yrt_nickname");
		String avatar = PrefsUtils.getString2(getMyActivity(), "yrt_u_head");
		String username = PrefsUtils.getString2(getMyActivity(), "yrt_u_name");
		String sign = PrefsUtils.getString2(getMyActivity(), "yrt_sign");
		if (avatar != null && avatar.length() > 0) {
			ImageLoader.clearCache(avatar);
			ImageLoader.displayImage(avatar, avatarView);
		}
		// The three texts are set from whatever was read, while the avatar is left as it is when
		// its URL is null or empty.
		nicknameText.setText(nickname);
		usernameText.setText(username);
		signText.setText(sign);
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "个人信息";
	}

	@Override
	public boolean viewOnClick(View v) {
		boolean flag = true;
		if (!super.viewOnClick(v)) {
			int id = v.getId();
			if (id == R.id.iv_avatar || id == R.id.btn_set_avatar) {
				AppNavigator.openHomeSection(90053);
			} else if (id == R.id.tv_nickname) {
				AppNavigator.openHomeSection(90052);
			} else if (id == R.id.tv_sign_text) {
				AppNavigator.openHomeSection(90054);
			} else if (id == R.id.btn_logout) {
				// Logout runs only from the confirm button; the cancel button has no action.
				DialogUtils.showDialog("操作提示", "确定要退出登录吗", "确定退出",
						"暂不退出", new LogoutRunnable(this), null);
			} else {
				flag = false;
			}
		}
		return flag;
	}
}

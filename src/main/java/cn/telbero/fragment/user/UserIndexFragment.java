/*
 * User home screen built from stored preferences. reloadPage reads the sign-in count, score,
 * nickname and avatar URL; it runs on creation and can be called again to refresh. Button clicks
 * open other home sections by numeric id or start the password and collect activities.
 */
package cn.telbero.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.activity.CollectActivity;
import cn.telbero.activity.UpdatePwdActivity;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.PrefsUtils;

public class UserIndexFragment extends BaseFragment {

	private ImageView avatarView;
	private TextView nicknameText;
	private TextView signTimesText;
	private TextView scoreText;

	@Override
	public int bottomTabIdx() {
		return 10;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_userindex, null);

		signTimesText = (TextView) findViewById(R.id.tv_sign_text);
		scoreText = (TextView) findViewById(R.id.tv_score_text);
		nicknameText = (TextView) findViewById(R.id.tv_index_nickname);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);

		reloadPage(null);

		return view;
	}

	@Override
	public void reloadPage(BaseFragment sourceFg) {
		Integer signTimes = PrefsUtils.getInt2("yrt_sign_times");
		Integer score = PrefsUtils.getInt2("yrt_score");
		String nickname = PrefsUtils.getString2(getMyActivity(), "yrt_nickname");
		String head = PrefsUtils.getString2(getMyActivity(), "yrt_u_head");

		// Each label puts its caption on one line and the value on the next; for example, a score
		// of 5 shows as 积分 above 5.
		signTimesText.setText("签到\n" + signTimes);
		scoreText.setText("积分\n" + score);
		nicknameText.setText("我是" + nickname);
		// Clears any cached copy of the head image before showing it, so a refresh after an avatar
		// upload does not reuse the old picture.
		if (head != null && head.length() > 0) {
			ImageLoader.clearCache(head);
			ImageLoader.displayImage(head, avatarView);
		}
	}

	@Override
	public boolean viewOnClick(View v) {
		// Returns true when the base class or one of the branches below handled the click; unknown
		// ids return false.
		boolean flag = true;
		if (!super.viewOnClick(v)) {
			int id = v.getId();
			// The avatar image and its settings button lead to the same section.
			if (id == R.id.iv_avatar || id == R.id.btn_avatar_setting) {
				AppNavigator.openHomeSection(90051);
			} else if (id == R.id.btn_update_pwd) {
				startActivity(new Intent(getActivity(), UpdatePwdActivity.class));
			} else if (id == R.id.tv_sign_text) {
				AppNavigator.openHomeSection(90048);
			} else if (id == R.id.btn_orders) {
				AppNavigator.openHomeSection(90043);
			} else if (id == R.id.btn_order_now) {
				AppNavigator.openHomeSection(90044);
			} else if (id == R.id.btn_my_ugc) {
				AppNavigator.openHomeSection(90046);
			} else if (id == R.id.btn_my_comments) {
				startActivity(new Intent(getActivity(), CollectActivity.class));
			} else if (id == R.id.btn_my_addr) {
				AppNavigator.openHomeSection(90050);
			} else if (id == R.id.btn_history_orders) {
				AppNavigator.openHomeSection(90019);
			} else {
				flag = false;
			}
		}
		return flag;
	}
}

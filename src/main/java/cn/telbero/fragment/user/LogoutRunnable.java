package cn.telbero.fragment.user;

import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.bean.UserInfo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.ugc.UgcCareFragment;
import cn.telbero.fragment.ugc.UgcIndexFragment;
import cn.telbero.utils.AppNavigator;

/**
 * Runs after logout is confirmed.
 */
final class LogoutRunnable implements Runnable {
	final UserInfoFragment fragment;

	LogoutRunnable(UserInfoFragment userInfoFragment) {
		fragment = userInfoFragment;
	}

	@Override
	public final void run() {
		// The logout goes with the token, before setUserInfo(null) and destory() remove it.
		UserInfoFragment.postNoResp(fragment, "user!logout");

		YrtApp app = fragment.getApp();
		app.setUserInfo((UserInfo) null);
		app.registerActivity(UgcIndexFragment.class);
		app.registerActivity(UgcCareFragment.class);

		UserInfo.destory();
		DataTmpCache.clearType301Data();

		// The info screen closes before navigating to the home section, whose menu then shows
		// the cleared user.
		HomeActivity home = (HomeActivity) fragment.getActivity();
		fragment.finish();
		AppNavigator.openHomeSection(90001);
		home.refreshUserInfo();
	}
}

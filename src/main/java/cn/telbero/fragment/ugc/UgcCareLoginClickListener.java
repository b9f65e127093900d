/*
 * On click, a non-empty login token resets paging and reloads the care list; a null or empty token
 * counts as logged out, so the empty view shows a tap-to-refresh prompt and the login screen
 * opens.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
import android.view.View;

import cn.telbero.activity.LoginActivity;
import cn.telbero.bean.UserInfo;

final class UgcCareLoginClickListener implements View.OnClickListener {
	final UgcCareFragment fragment;

	UgcCareLoginClickListener(UgcCareFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		String ltoken = UserInfo.getLoginToken();
		if(ltoken != null && ltoken.length() > 0){
			UgcCareFragment.resetPaging(fragment);
			fragment.loadData();
		}else{
			fragment.emptyView.setText("点击空白处刷新页面");
			Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
			fragment.startActivity(intent);
		}
	}
}

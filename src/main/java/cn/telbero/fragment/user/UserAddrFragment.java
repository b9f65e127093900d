/*
 * Inflates the address layout and handles its clicks: the city button opens the city picker
 * dialog, and the base fragment gets the first chance at every click.
 */
package cn.telbero.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.R;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.DialogUtils;

public class UserAddrFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yrt_fragment_useraddr, null);
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public String topBlannerTitle() {
		return "我的订单";
	}

	@Override
	public boolean viewOnClick(View v) {
		boolean flag = true;
		// Returns true when the base class or the city branch handled the click, and false for any
		// other id.
		if (!super.viewOnClick(v)) {
			int id = v.getId();
			if (id == R.id.btn_city) {
				DialogUtils.showCityDialog();
			} else {
				flag = false;
			}
		}
		return flag;
	}

}

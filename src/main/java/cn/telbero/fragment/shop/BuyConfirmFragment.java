/*
 * A fragment that only inflates one fixed layout and answers the base class's banner queries with
 * a fixed display mode and a fixed title.
 */
package cn.telbero.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.fragment.BaseFragment;

public class BuyConfirmFragment extends BaseFragment {

	public BuyConfirmFragment() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		// The layout is inflated without a parent, so no layout params from a container are
		// applied to its root.
		View view = layoutinflater.inflate(0x7f030044, null);
		if (view == null)
			getView();
		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 14;
	}

	@Override
	public String topBlannerTitle() {
		return "\u8BA2\u5355\u786E\u8BA4";
	}
}

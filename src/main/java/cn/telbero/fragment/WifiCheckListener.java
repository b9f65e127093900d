/*
 * Stores the switch state under the "wifi" preference as an inverted int: checked saves 0 and
 * unchecked saves 1, so 0 means the switch is on.
 */
package cn.telbero.fragment;

import android.widget.CompoundButton;

import cn.telbero.utils.PrefsUtils;

final class WifiCheckListener implements CompoundButton.OnCheckedChangeListener {
	WifiCheckListener(MoreFragment morefragment) {
		super();
		fragment = morefragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			PrefsUtils.saveInt("wifi", 0);
		} else {
			PrefsUtils.saveInt("wifi", 1);
		}
	}

	final MoreFragment fragment;
}

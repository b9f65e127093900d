/*
 * Saves the switch state under the "g3" preference as an inverted int: checked stores 0 and
 * unchecked stores 1.
 */
package cn.telbero.fragment;

import android.widget.CompoundButton;

import cn.telbero.utils.PrefsUtils;

final class G3CheckListener implements CompoundButton.OnCheckedChangeListener {
	G3CheckListener(MoreFragment morefragment) {
		super();
		fragment = morefragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			PrefsUtils.saveInt("g3", 0);
		} else {
			PrefsUtils.saveInt("g3", 1);
		}
	}

	final MoreFragment fragment;
}

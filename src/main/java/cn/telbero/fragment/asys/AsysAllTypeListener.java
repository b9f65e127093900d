/*
 * Copies the checked button's text into AsysAllFragment's statusValue and its tag into orderValue,
 * then calls loadPage(true, 1).
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AsysAllTypeListener implements RadioGroup.OnCheckedChangeListener {
	final AsysAllFragment owner;

	AsysAllTypeListener(AsysAllFragment asysAllFragment) {
		owner = asysAllFragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
		// While canLoadMore is false, the new check stays visible but the owner's values and list
		// are left unchanged.
		if (!owner.canLoadMore) {
			return;
		}
		RadioButton radioButton = (RadioButton) radioGroup.findViewById(paramInt);
		this.owner.statusValue = (String) radioButton.getText();
		this.owner.orderValue = (String) radioButton.getTag();
		this.owner.loadPage(true, 1);
	}
}

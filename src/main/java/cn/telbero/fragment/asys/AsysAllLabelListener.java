/*
 * On each checked change, copies the button's text into AsysAllFragment's sortValue and its tag
 * into categoryValue, then calls loadPage(true, 1).
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AsysAllLabelListener implements RadioGroup.OnCheckedChangeListener {
    final AsysAllFragment owner;

    AsysAllLabelListener(AsysAllFragment asysAllFragment) {
        this.owner = asysAllFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(paramInt);
        this.owner.sortValue = (String) radioButton.getText();
        this.owner.categoryValue = (String) radioButton.getTag();
        this.owner.loadPage(true, 1);
    }
}

/*
 * On each checked change, copies the button's text into AsysAllFragment's genreValue and its tag
 * into regionValue, then calls loadPage(true, 1).
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AsysAllRegionListener implements RadioGroup.OnCheckedChangeListener {
    final AsysAllFragment owner;

    AsysAllRegionListener(AsysAllFragment asysAllFragment) {
        this.owner = asysAllFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(paramInt);
        this.owner.genreValue = (String) radioButton.getText();
        this.owner.regionValue = (String) radioButton.getTag();
        this.owner.loadPage(true, 1);
    }
}

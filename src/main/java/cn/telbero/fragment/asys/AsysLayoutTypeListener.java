/*
 * On each checked change, stores the button's text in AsysLayoutFragment's sortValue, its tag in
 * categoryValue and the checked id in sortCheckId, then calls loadPage(true, 1).
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AsysLayoutTypeListener implements RadioGroup.OnCheckedChangeListener {
   final AsysLayoutFragment owner;

   AsysLayoutTypeListener(AsysLayoutFragment asysLayoutFragment) {
     this.owner = asysLayoutFragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
     RadioButton radioButton = (RadioButton)radioGroup.findViewById(paramInt);
     this.owner.sortValue = ((String)radioButton.getText());
     this.owner.categoryValue = ((String)radioButton.getTag());
     this.owner.sortCheckId = paramInt;
     this.owner.loadPage(true, 1);
   }
}

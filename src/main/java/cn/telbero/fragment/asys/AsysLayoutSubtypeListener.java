/*
 * On each checked change, stores the button's text in AsysLayoutFragment's yearValue, its tag in
 * ageValue and the checked id in yearCheckId, then calls loadPage(true, 1).
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AsysLayoutSubtypeListener implements RadioGroup.OnCheckedChangeListener {
   final AsysLayoutFragment owner;

   AsysLayoutSubtypeListener(AsysLayoutFragment asysLayoutFragment) {
     this.owner = asysLayoutFragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
     RadioButton radioButton =  (RadioButton)radioGroup.findViewById(paramInt);
     this.owner.yearValue = ((String)radioButton.getText());
     this.owner.ageValue = ((String)radioButton.getTag());
     this.owner.yearCheckId = paramInt;
     this.owner.loadPage(true, 1);
   }
}

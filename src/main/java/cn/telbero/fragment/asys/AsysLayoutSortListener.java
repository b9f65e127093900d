/*
 * On each checked change, stores the button's text in AsysLayoutFragment's genreValue, its tag in
 * areaValue and the checked id in orderCheckId, then calls loadPage(true, 1).
 */
package cn.telbero.fragment.asys;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class AsysLayoutSortListener implements RadioGroup.OnCheckedChangeListener {
   final AsysLayoutFragment owner;

   AsysLayoutSortListener(AsysLayoutFragment asysLayoutFragment) {
     this.owner = asysLayoutFragment;
   }

   @Override
   public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
     RadioButton radioButton = (RadioButton)radioGroup.findViewById(paramInt);
     this.owner.genreValue = ((String)radioButton.getText());
     this.owner.areaValue = ((String)radioButton.getTag());
     this.owner.orderCheckId = paramInt;
     this.owner.loadPage(true, 1);
   }
}

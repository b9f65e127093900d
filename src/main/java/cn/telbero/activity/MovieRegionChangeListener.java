/*
 * RadioGroup listener that sets the activity's sortKey from the checked button's text and typeId
 * from its tag, then reloads movies from page 1.
 */
package cn.telbero.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class MovieRegionChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MovieAllActivity activity;
	
	MovieRegionChangeListener(MovieAllActivity totalActivity){
		activity = totalActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The tag must be a String, or the cast at the next assignment throws.
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		activity.sortKey = (String) rb.getText();
		activity.typeId = (String) rb.getTag();
				
		activity.loadMovies(true, 1);
	}

}

/*
 * RadioGroup listener for one movie filter row: it copies the checked button's text and tag into
 * the activity's yearKey and areaKey, then reloads movies from page 1.
 */
package cn.telbero.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class MovieCategoryChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final MovieAllActivity activity;
	
	MovieCategoryChangeListener(MovieAllActivity totalActivity){
		activity = totalActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Changes are applied only while the activity's loadingMore flag is true; otherwise the
		// check change leaves the filters and list as they are.
		if(!activity.loadingMore)
			return;
		
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		activity.yearKey = (String) rb.getText();
		activity.areaKey = (String) rb.getTag();
				
		// Passing true with page 1 restarts the listing under the new filter.
		activity.loadMovies(true, 1);
	}

}

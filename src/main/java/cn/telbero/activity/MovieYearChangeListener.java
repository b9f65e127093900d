/*
 * RadioGroup listener that stores the checked button's text as genreKey and its tag as ratingKey,
 * then reloads movies from page 1.
 */
package cn.telbero.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class MovieYearChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final MovieAllActivity activity;
	
	MovieYearChangeListener(MovieAllActivity totalActivity){
		activity = totalActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		activity.genreKey = (String) rb.getText();
		activity.ratingKey = (String) rb.getTag();
		
		activity.loadMovies(true, 1);
	}

}

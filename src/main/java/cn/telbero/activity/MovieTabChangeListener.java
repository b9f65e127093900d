/*
 * Listener for the movie category tabs. For each known tab id it swaps a matching filter view into
 * filterContainer and makes that view's RadioGroup the activity's tabGroup. It then resets the
 * filter keys, attaches filterListener and reloads page 1.
 */
package cn.telbero.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.telbero.R;

final class MovieTabChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final MovieAllActivity activity;
	
	MovieTabChangeListener(MovieAllActivity totalActivity){
		activity = totalActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The old filter view is removed first, so only one filter view is ever held in the
		// container.
		activity.filterContainer.removeAllViews();
		
		// If checkedId matches none of these five tabs, no view is added and tabGroup keeps the
		// group it had before.
		if (checkedId == R.id.movie_tab_genre) {
			activity.filterContainer.addView(activity.genreFilterView);
			activity.tabGroup = (RadioGroup)activity.filterContainer.findViewById(R.id.movie_filter_rating);
		} else if (checkedId == R.id.movie_tab_year) {
			activity.filterContainer.addView(activity.yearFilterView);
			activity.tabGroup = (RadioGroup)activity.filterContainer.findViewById(R.id.movie_filter_year);
		} else if (checkedId == R.id.movie_tab_region) {
			activity.filterContainer.addView(activity.regionFilterView);
			activity.tabGroup = (RadioGroup)activity.filterContainer.findViewById(R.id.movie_filter_area);
		} else if (checkedId == R.id.movie_tab_sort) {
			activity.filterContainer.addView(activity.sortFilterView);
			activity.tabGroup = (RadioGroup)activity.filterContainer.findViewById(R.id.movie_filter_sort);
		} else if (checkedId == R.id.movie_tab_episode) {
			activity.filterContainer.addView(activity.statusFilterView);
			activity.tabGroup = (RadioGroup)activity.filterContainer.findViewById(R.id.movie_filter_vip);
		} 
		
		RadioButton rb = (RadioButton)group.findViewById(checkedId);		
		activity.regionKey = (String) rb.getText();
		activity.yearKey = "全部";
		// filterListener is attached before check is called, so the check fires it on the new
		// group; statusKey and areaKey are assigned only after that callback has run.
		activity.tabGroup.setOnCheckedChangeListener(activity.filterListener);
		activity.initFilterValue();
		
		// The same button id is checked for whichever group is active, so each filter layout needs
		// a button with this id.
		activity.tabGroup.check(R.id.movie_filter_rating_quan);
		
		activity.statusKey = (String) rb.getTag();
		activity.areaKey = "";		
		
		activity.loadMovies(true, 1);
	}

}

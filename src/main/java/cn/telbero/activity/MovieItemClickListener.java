/*
 * Click listener for the movie list. It maps the clicked row to an adapter index and opens that
 * movie through PlayerIntentUtils.
 */
package cn.telbero.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.asys.Movie;
import cn.telbero.utils.PlayerIntentUtils;

final class MovieItemClickListener implements AdapterView.OnItemClickListener {

	final MovieAllActivity activity;
	MovieItemClickListener(MovieAllActivity totalActivity){
		activity = totalActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// While canLoadMore is set, the list has three rows ahead of the movies, so position 5
		// maps to adapter index 2; positions 0 to 2 are left unchanged.
		if (activity.canLoadMore && position >= 3) {			
			position -= 3;
		} 
		
		// Rows past the adapter's data, such as a trailing load-more row, are ignored.
		if (position >= activity.movieAdapter.getCount())
			return;

		Movie movie = activity.movieAdapter.getMovie(position);		
		PlayerIntentUtils.openMovie(movie);
	}

}

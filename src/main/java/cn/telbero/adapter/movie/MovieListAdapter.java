/*
 * Backs a movie list whose rows show name, title, score and icon, and whose content can be
 * replaced or grown. setMovies swaps the list and addMovies appends, and both refresh attached
 * views. getView binds each row through a DetailViewHolder stored in the row's tag.
 */
package cn.telbero.adapter.movie;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.asys.Movie;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class MovieListAdapter extends BaseAdapter {
	private Context context;
	private List<Movie> movies;

	public MovieListAdapter(Context context, List<Movie> movies) {
		this.context = context;
		this.movies = movies;
	}

	public final Movie getMovie(int position) {
		return movies == null ? null : movies.get(position);
	}

	public final void setMovies(List<Movie> movies) {
		this.movies = movies;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is ignored. When the adapter holds nothing, the given list itself is
	 * adopted. Otherwise its items are appended to the held list in place, which also changes any
	 * list the caller passed earlier.
	 */
	public final void addMovies(List<Movie> movies) {
		if (movies == null || movies.size() == 0) {
			return;
		}

		if (this.movies == null || this.movies.size() == 0) {
			this.movies = movies;
		} else {
			this.movies.addAll(movies);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return movies == null ? 0 : movies.size();
	}

	@Override
	public final Object getItem(int position) {
		return getMovie(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A null list or a null entry gives no view.
		if (movies == null) {
			return null;
		}
		Movie movie = movies.get(position);
		if (movie == null) {
			return null;
		}

		DetailViewHolder holder;
		if (convertView == null) {
			holder = new DetailViewHolder();
			convertView = View.inflate(context, R.layout.movie_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.movie_item_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.movie_item_name);
			holder.title = (TextView) convertView
					.findViewById(R.id.movie_item_serialTitle);
			holder.score = (TextView) convertView
					.findViewById(R.id.movie_item_score);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}

		holder.name.setText(movie.getName());
		// Visibility is forced back on for every bind, since recycled rows share the holder.
		holder.title.setVisibility(View.VISIBLE);
		holder.score.setVisibility(View.VISIBLE);
		holder.title.setText(movie.getTitle());
		// Concatenating with an empty string turns the score into its text form.
		holder.score.setText("" + movie.getScore());
		if (movie.getId() != null) {
			String icon = movie.getIcon();
			if (icon != null && icon.trim().length() > 0) {
				ImageLoader.displayImage(icon, holder.icon,
						R.drawable.d_asys_news);
			} else {
				holder.icon.setImageResource(R.drawable.d_asys_news);
			}
		}

		return convertView;
	}
}

/*
 * Binds a list of movies to rows showing a name and a remote icon, reusing inflated rows through a
 * holder kept in each row's tag. A null list counts as empty. The list is kept by reference, not
 * copied.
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

public final class MovieAdapter extends BaseAdapter {
	private Context context;
	private List<Movie> movies;

	public MovieAdapter(Context context, List<Movie> movies) {
		this.context = context;
		this.movies = movies;
	}

	@Override
	public final int getCount() {
		return movies == null ? 0 : movies.size();
	}

	@Override
	public final Object getItem(int position) {
		return movies == null ? null : movies.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A null list or a null entry yields no row view.
		if (movies == null) {
			return null;
		}
		Movie movie = movies.get(position);
		if (movie == null) {
			return null;
		}

		MovieViewHolder holder;
		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new MovieViewHolder();
			convertView = View.inflate(context, R.layout.movie_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.movie_item_icon);
			holder.name = (TextView) convertView
					.findViewById(R.id.movie_item_name);
			convertView.setTag(holder);
		} else {
			holder = (MovieViewHolder) convertView.getTag();
		}

		holder.name.setText(movie.getName());
		// The icon is set only for movies with an id. A blank or whitespace-only icon URL shows
		// the placeholder drawable instead of starting a load.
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

/*
 * Gson TypeToken that captures Page<Movie>, so the movie listing JSON can be parsed into a typed
 * page.
 */
package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;

final class MoviePageType extends TypeToken<Page<Movie>> {
	final MovieAllActivity activity;
	MoviePageType(MovieAllActivity totalActivity){
		activity = totalActivity;
	}
}

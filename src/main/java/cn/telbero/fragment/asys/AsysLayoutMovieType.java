/*
 * Gson type token for Page<Movie>, so a generic movie page can be deserialized despite type
 * erasure.
 */
package cn.telbero.fragment.asys;

import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;

//Page<Movie> 的类型标记
final class AsysLayoutMovieType extends com.google.gson.reflect.TypeToken<Page<Movie>> {
	final AsysLayoutFragment owner;

	AsysLayoutMovieType(AsysLayoutFragment asysLayoutFragment) {
		owner = asysLayoutFragment;
	}
}

package cn.telbero.fragment.asys;

import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;

//Page<Movie> 的类型标记
final class AsysLayoutMovieType extends com.a.a.c.a<Page<Movie>> {
	/**
	 * Only stores the owning fragment. The class adds no behaviour.
	 */
	final AsysLayoutFragment owner;

	AsysLayoutMovieType(AsysLayoutFragment asysLayoutFragment) {
		owner = asysLayoutFragment;
	}
}

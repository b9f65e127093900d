/*
 * Holds one home-screen payload: four paged movie groups, four unpaged hot lists and a focus list
 * of advertise images, on top of the fields HttpResult carries. Every accessor only reads or
 * writes its own field, so nothing is computed or defaulted, and any list a response leaves out
 * stays null for callers to check.
 */
package cn.telbero.bean.asys;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.Page;

import java.io.Serializable;
import java.util.List;

/**
 * 主页内容
 */
public class AsysIndexData extends HttpResult implements Serializable {
	/**
	 * Each paged group is a Page of Movie; the hot lists below are separate plain lists, and
	 * nothing here links a paged group to its hot list.
	 */
	private Page<Movie> animas, arts, movies, tvs;
	private List<Movie> hotanimas, hotarts, hotmovies, hottvs;
	/**
	 * Focus images use AdvertiseImg, a different type from the movie lists.
	 */
	private List<AdvertiseImg> focus;

	public Page<Movie> getAnimas() {
		return animas;
	}

	public Page<Movie> getArts() {
		return arts;
	}

	public List<AdvertiseImg> getFocus() {
		return focus;
	}

	public List<Movie> getHotanimas() {
		return hotanimas;
	}

	public List<Movie> getHotarts() {
		return hotarts;
	}

	public List<Movie> getHotmovies() {
		return hotmovies;
	}

	public List<Movie> getHottvs() {
		return hottvs;
	}

	public Page<Movie> getMovies() {
		return movies;
	}

	public Page<Movie> getTvs() {
		return tvs;
	}

	public void setAnimas(Page<Movie> animas) {
		this.animas = animas;
	}

	public void setArts(Page<Movie> arts) {
		this.arts = arts;
	}

	public void setFocus(List<AdvertiseImg> focus) {
		this.focus = focus;
	}

	public void setHotanimas(List<Movie> hotanimas) {
		this.hotanimas = hotanimas;
	}

	public void setHotarts(List<Movie> hotarts) {
		this.hotarts = hotarts;
	}

	public void setHotmovies(List<Movie> hotmovies) {
		this.hotmovies = hotmovies;
	}

	public void setHottvs(List<Movie> hottvs) {
		this.hottvs = hottvs;
	}

	public void setMovies(Page<Movie> movies) {
		this.movies = movies;
	}

	public void setTvs(Page<Movie> tvs) {
		this.tvs = tvs;
	}

}

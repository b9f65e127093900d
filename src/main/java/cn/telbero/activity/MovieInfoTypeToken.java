package cn.telbero.activity;

import com.google.gson.reflect.TypeToken;

import cn.telbero.bean.asys.MovieInfoData;

/**
 * Gson type token for the movie detail reply.
 */
final class MovieInfoTypeToken extends TypeToken<MovieInfoData> {
	final MPlayerActivity activity;

	MovieInfoTypeToken(MPlayerActivity activity) {
		this.activity = activity;
	}
}

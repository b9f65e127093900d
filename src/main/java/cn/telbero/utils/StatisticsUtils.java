/*
 * Builds string maps of ids, titles and types for news, video and movie views and sends each one
 * as a named MobclickAgent event. Every report passes through event, which drops it when
 * AppNavigator has no context.
 */
package cn.telbero.utils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.news.News;

/**
 * 浏览与播放统计（友盟事件），事件参数的写法同UgcShowFragment的"ugc_show"
 */
public final class StatisticsUtils {

	public static void reportNewsShow(News news) {
		// Without a news object or id nothing is reported. A null type is sent as 0.
		if (news != null && news.getId() != null) {
			reportNewsShowByTitle(news.getId(), news.getTitle(), news.getType() == null ? 0 : news.getType());
		}
	}

	public static void reportNewsShowByTitle(Long newsId, String title, int type) {
		Map<String, String> map = new HashMap<String, String>();
		// Concatenating with "" turns a null value into the text "null", so a missing id or title
		// still produces its map entry.
		map.put("oid", "" + newsId);
		map.put("title", "" + title);
		map.put("type", "" + type);
		event("news_show", map);
	}

	/**
	 * Sends the same news_show event as reportNewsShowByTitle, but with no title entry.
	 */
	public static void reportNewsShowByType(long newsId, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("oid", "" + newsId);
		map.put("type", "" + type);
		event("news_show", map);
	}

	public static void reportVideoPlay(long videoId, String name, int type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("oid", "" + videoId);
		map.put("title", "" + name);
		map.put("type", "" + type);
		event("video_play", map);
	}

	public static void reportMovieShow(Movie movie) {
		if (movie != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("oid", "" + movie.getId());
			map.put("title", "" + movie.getName());
			event("movie_show", map);
		}
	}

	public static void reportMoviePlay(Movie movie, Long videoId) {
		if (movie != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("oid", "" + movie.getId());
			map.put("title", "" + movie.getName());
			// vid sits next to the movie's own oid, so one movie_play event carries both the movie
			// and the played video.
			map.put("vid", "" + videoId);
			event("movie_play", map);
		}
	}

	private static void event(String id, Map<String, String> map) {
		if (AppNavigator.getContext() != null) {
			MobclickAgent.onEvent(AppNavigator.getContext(), id, map);
		}
	}
}

/*
 * Turns server JSON into the app's bean types through one shared Gson instance, and turns beans
 * back into JSON. Every typed parse goes through fromJson, which handles the null checks and parse
 * errors, so each caller only casts the Object it returns. The list parsers build their generic
 * type with a TypeToken because erasure leaves no List<Comments>.class.
 */
package cn.telbero.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.MessageInfo;
import cn.telbero.bean.YrtAdInfo;
import cn.telbero.bean.news.NewsData;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.video.LiveIndexData;
import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.bean.video.VideoDetail;

/**
 * JSON解析（Gson）。Every parse returns null for null or malformed JSON.
 */
public final class JsonUtils {

	/**
	 * Created once and reused, so the type adapters Gson builds are kept across calls.
	 */
	private static final Gson gson = new Gson();

	public static Object fromJson(String json, Type type) {
		if (json == null || type == null) {
			return null;
		}
		try {
			// Gson reports malformed or mismatched JSON as a RuntimeException, such as
			// JsonSyntaxException, which becomes null here.
			return gson.fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String toJson(Object obj) {
		// Not guarded: a null obj gives the JSON text "null".
		return gson.toJson(obj);
	}

	public static HttpResult parseHttpResult(String json) {
		return (HttpResult) fromJson(json, HttpResult.class);
	}

	/**
	 * A null type reads the reply as a plain HttpResult.
	 */
	public static HttpResult parseHttpResultWithType(String json, Type type) {
		// The cast sits outside fromJson's catch, so type must resolve to HttpResult or a
		// subclass, or a ClassCastException reaches the caller.
		return (HttpResult) fromJson(json, type == null ? HttpResult.class : type);
	}

	public static List<?> parseListWithType(String json, Type type) {
		return (List<?>) fromJson(json, type);
	}

	@SuppressWarnings("unchecked")
	public static List<Comments> parseCommentsList(String json) {
		// The anonymous TypeToken subclass keeps the element type at run time, which a plain class
		// literal cannot do.
		return (List<Comments>) fromJson(json, new TypeToken<List<Comments>>() {}.getType());
	}

	@SuppressWarnings("unchecked")
	public static List<LivePlayTime> parseLivePlayTimeList(String json) {
		return (List<LivePlayTime>) fromJson(json, new TypeToken<List<LivePlayTime>>() {}.getType());
	}

	@SuppressWarnings("unchecked")
	public static List<YrtAdInfo> parseYrtAdInfoList(String json) {
		return (List<YrtAdInfo>) fromJson(json, new TypeToken<List<YrtAdInfo>>() {}.getType());
	}

	public static LiveIndexData parseLiveIndexData(String json) {
		return (LiveIndexData) fromJson(json, LiveIndexData.class);
	}

	public static NewsData parseNewsData(String json) {
		return (NewsData) fromJson(json, NewsData.class);
	}

	public static VideoDetail parseVideoDetail(String json) {
		return (VideoDetail) fromJson(json, VideoDetail.class);
	}

	public static MessageInfo parseMessageInfo(String json) {
		return (MessageInfo) fromJson(json, MessageInfo.class);
	}
}

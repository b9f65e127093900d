/*
 * Chooses which activity shows a video or movie and fills its Intent extras. Media whose type
 * passes isPlayableType goes to a player activity. That activity is picked by
 * getPlayerActivityClass or getMoviePlayerActivityClass from the app's RTMP flag and
 * SystemChecker's Vitamio check. Other types go to HomeActivity with a to_activity extra and an
 * image URL. buildPlayIntent only returns the Intent, while openVideo, playVideo and openMovie
 * start it.
 */
package cn.telbero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.telbero.YrtApp;
import cn.telbero.activity.HomeActivity;
import cn.telbero.activity.MPlayerActivity;
import cn.telbero.activity.MVtmPlayerActivity;
import cn.telbero.activity.PlayerRtmpActivity;
import cn.telbero.activity.PlayerVtmActivity;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.video.VideoInfo;

/**
 * 视频或电影播放Intent构造
 */
public final class PlayerIntentUtils {

	/**
	 * Without a YrtApp the Intent goes to HomeActivity with no extras; otherwise id, videoName,
	 * icon, type and url are added for either target.
	 */
	public static Intent buildPlayIntent(Long fid, String mediaUrl, String videoName, String mediaIcon, int type, String downloadUrl) {
		Intent intent = null;
		Context context;
		if (AppNavigator.getYrtApp() == null) {
			context = AppNavigator.getContext();
			intent = new Intent(context, HomeActivity.class);
		} else {
			if (isPlayableType(type)) {
				context = AppNavigator.getContext();
				intent = new Intent(context, getPlayerActivityClass());
			} else {
				context = AppNavigator.getContext();
				intent = new Intent(context, HomeActivity.class);
				intent.putExtra("to_activity", 90009);
				intent.putExtra("img", downloadUrl);
			}
			intent.putExtra("id", fid);
			intent.putExtra("videoName", videoName);
			intent.putExtra("icon", mediaIcon);
			intent.putExtra("type", type);
			intent.putExtra("url", mediaUrl);
		}
		return intent;
	}
	
	/**
	 * A nonzero RTMP player flag picks PlayerRtmpActivity; with a zero flag the Vitamio check
	 * decides, and with no YrtApp at all PlayerVtmActivity is returned.
	 */
	public static final Class<? extends Activity> getPlayerActivityClass() {
		YrtApp app = AppNavigator.getYrtApp();
		if (app == null) {
			return PlayerVtmActivity.class;
		}
		int support = app.getRtmpPlayerFlag();
		if (support != 0) {
			return PlayerRtmpActivity.class;
		}
		boolean vtmSupport = SystemChecker.isVitamioSupported();
		Class<? extends Activity> cls = null;
		if (vtmSupport) {
			cls = PlayerVtmActivity.class;
		} else {
			cls = PlayerRtmpActivity.class;
		}
		return cls;
	}

	/**
	 * Removes every red font opening tag, and after each one the first closing font tag found
	 * anywhere in the string. "<font color="red">A</font>B" becomes "AB" in one pass, and the loop
	 * stops when no opening tag is left.
	 */
	public static String removeRedTags(String title) {
		String red = "<font color=\"red\">";
		String endRed = "</font>";
		boolean again = true;
		int p1 = 0;
		String title1 = null;
		while(again) {
			title1 = null;
			p1 = title.indexOf(red);
			if (p1 != -1) {
				title1 = title.substring(0, p1) + title.substring(p1 + red.length());
				int p2 = title1.indexOf(endRed);
				if (p2 != -1) {
					title1 = title1.substring(0, p2) + title1.substring(p2 + endRed.length());
				}
				again = true;
				title = title1;
			} else {
				again = false;
			}
		}
		return title;
	}

	/**
	 * Runs Vitamio initialization on a background task instead of the caller's thread.
	 */
	public static void initVitamioAsync(Context context) {
		new VitamioInitTask(context).execute();
	}

	public static void openMovie(Movie movie) {
		if (movie == null) {
			return;
		}
		movie.getFee();
		
		Context context = AppNavigator.getContext();
		// The Movie object is passed whole as the "movie" extra.
		Intent intent = new Intent(context, getMoviePlayerActivityClass());
		intent.putExtra("movie", movie);
		AppNavigator.startIntent(intent);
	}

	public static void openVideo(VideoInfo video) {
		openVideo(video, false);
	}

	/**
	 * 点击条目或封面时
	 */
	public static void openVideo(VideoInfo video, boolean stripRedTitleForCommonSearch) {
		if (video == null) { 
			return;
		}
		
		// A video without an id only shows the loading toast.
		if (video != null && video.getId() != null) {
			String videoUrl = video.getUrl();
			
			Integer type = video.getType();
			// A missing type counts as 0, which isPlayableType accepts.
			if (type == null) {
				type = 0;
			}
			boolean playable = isPlayableType(type);
			Intent intent = null;
			Context context;
			if (playable) {
				context = AppNavigator.getContext();
				intent = new Intent(context, getPlayerActivityClass());
			} else {
				context = AppNavigator.getContext();
				intent = new Intent(context, HomeActivity.class);
				intent.putExtra("to_activity", 90009);
				String urlPath = video.getImg();
				// When the image URL is null or blank, the remark is sent as the image instead.
				if (urlPath == null || urlPath.trim().length() == 0) {
					urlPath = video.getRemark();
				}
				intent.putExtra("img", urlPath);
			}
			intent.putExtra("id", video.getId());
			intent.putExtra("url", videoUrl);
			String videoTitle = video.getName();
			// With the flag set, red font tags are stripped from the name placed in videoName.
			if (stripRedTitleForCommonSearch) {
				videoTitle = removeRedTags(videoTitle);
			}
			intent.putExtra("videoName", videoTitle);
			intent.putExtra("icon", video.getIcon()); 
			intent.putExtra("fee", video.getFee());
			intent.putExtra("createTime", video.getCreateTime());
			intent.putExtra("type", type);
			// The Intent is started from the current activity rather than through
			// AppNavigator.startIntent.
			Context ctx = AppNavigator.getCurrentActivity();
			ctx.startActivity(intent);
		} else {
			DialogUtils.showToast("正在加载，请稍等！");
		}
	}

	/**
	 * True for URLs ending in .m3u8 or starting with rtmp: or rtsp:; a null URL throws.
	 */
	public static boolean isStreamUrl(String videoUrl) {
		return videoUrl.endsWith(".m3u8") || videoUrl.startsWith("rtmp:") || videoUrl.startsWith("rtsp:");
	}
	
	public static void playVideo(Long fid, String mediaUrl, String videoName, String mediaIcon, int type, String downloadUrl) {
		// A null id shows the loading toast and starts nothing.
		if (fid == null) {
			DialogUtils.showToast("正在加载，请稍等！");
			return;
		}
		boolean allowWhenMobile = false;
		YrtApp app = AppNavigator.getYrtApp();
		Intent intent = null;
		Context context;
		Context ctx;
		if (isPlayableType(type)) { 
			context = AppNavigator.getContext();
			intent = new Intent(context, getPlayerActivityClass());
			allowWhenMobile = true;
		} else {
			context = AppNavigator.getContext();
			intent = new Intent(context, HomeActivity.class);
			intent.putExtra("to_activity", 90009);
		}
		intent.putExtra("id", fid);
		intent.putExtra("url", mediaUrl);
		intent.putExtra("videoName", videoName);
		intent.putExtra("icon", mediaIcon);
		intent.putExtra("type", type);
		
		// Playable media starts from the current activity; other types also get the download URL
		// as img and start through AppNavigator.startIntent.
		if (allowWhenMobile) {
			ctx = AppNavigator.getCurrentActivity();
			ctx.startActivity(intent);
		} else {
			intent.putExtra("img", downloadUrl);
			AppNavigator.startIntent(intent);
		}
	}
	
	/**
	 * 可直接播放的文件类型
	 */
	private final static boolean isPlayableType(int type) {
		// Only the five listed type codes are playable; for example 3202 is, 3201 is not.
		return type == 0 || type == 2 || type == 1 || 
				type == 3202 || type == 302 ;
	}
	
	/**
	 * Makes the same choice as getPlayerActivityClass for the movie player pair. MPlayerActivity
	 * is used for a nonzero RTMP flag or no Vitamio support; MVtmPlayerActivity is used otherwise
	 * or when there is no YrtApp.
	 */
	public static final Class<? extends Activity> getMoviePlayerActivityClass() {
		YrtApp app = AppNavigator.getYrtApp();
		if (app == null) {
			return MVtmPlayerActivity.class;
		}
		int support = app.getRtmpPlayerFlag();
		if (support != 0) {
			return MPlayerActivity.class;
		}
		boolean vtmSupport = SystemChecker.isVitamioSupported();
		Class<? extends Activity> cls = null;
		if (vtmSupport) {
			cls = MVtmPlayerActivity.class;
		} else {
			cls = MPlayerActivity.class;
		}
		return cls;
	}
}

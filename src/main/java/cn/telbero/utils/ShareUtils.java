/*
 * Builds a silent ShareSDK OnekeyShare for a content item and shows it. Both overloads prepend the
 * server base URL to relative image paths, flatten and shorten the text, and build a share link
 * carrying type, id and a version number. They also add the app's coordinates when latitude is
 * positive and attach a WeChat-specific callback. They differ in how the type is passed and which
 * callback class is used.
 */
package cn.telbero.utils;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.core.ServerConfig;

/**
 * 基于ShareSDK的无UI调用式分享实现
 */
public final class ShareUtils {

	private static int appVersion = 100;
	
	static {
		// The ver value in every share link comes from AppNavigator.getDefaultLimit, read once
		// when the class loads.
		appVersion = AppNavigator.getDefaultLimit();
	}

	public static void showShare(int type, Long fid, String title, String content, String shareImageUrl) {
		OnekeyShare oks = new OnekeyShare();
		if (shareImageUrl != null && !shareImageUrl.startsWith("http://") && !shareImageUrl.startsWith("https://")) {
			shareImageUrl = ServerConfig.getInstance().getBaseUrl() + shareImageUrl;
		}
		
		String fullText = content;
		if (fullText != null) {
			fullText = fullText.replace("\r", "").replace("\n", "");
		}
		// Line breaks are removed first, then text over 30 characters is cut to 30 plus "..", so a
		// 40-character text ends up 32 characters long.
		if (fullText != null && fullText.length() > 30) {
			fullText = fullText.substring(0, 30) + "..";
		}
		
		Context ctx = AppNavigator.getContext();
		final String baseUrl = ServerConfig.getInstance().getBaseUrl();
		// With type 2 and id 15 the link ends in "share?type=2&id=15&ver=" followed by the
		// version.
		String shareUrl = baseUrl + "share?type=" + type + "&id=" + fid +  "&ver=" + appVersion;
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		oks.setText(fullText);
		oks.setUrl(shareUrl);
		oks.setComment(fullText);
		oks.setImageUrl(shareImageUrl);
		oks.setSite(ctx.getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setVenueName("中国");
		oks.setVenueDescription(title);

		YrtApp app = AppNavigator.getYrtApp();
		// A latitude of 0 or below leaves the location unset.
		if (app != null && app.getLatitude() > 0) { 
			oks.setLatitude((float)app.getLatitude());
			oks.setLongitude((float)app.getLongitude());
		}

		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(new WechatShareCallbackPrimary(shareImageUrl, title, shareUrl, fullText));

		try {
			oks.show(ctx);
		} catch (Exception e) {
			DialogUtils.showToast("分享功能调用失败");
		}
	}
	
	public static void showShare(Long fid, String title, int fileType, String content, String shareImageUrl) {
		OnekeyShare oks = new OnekeyShare();
		if (shareImageUrl != null && !shareImageUrl.startsWith("http://") && !shareImageUrl.startsWith("https://")) {
			shareImageUrl = ServerConfig.getInstance().getBaseUrl() + shareImageUrl;
		}
		// A type of 0 or below is sent as 1.
		if (fileType <= 0) {
			fileType = 1;
		}
		
		String fullText = content;
		if (fullText != null) {
			fullText = fullText.replace("\r", "").replace("\n", "");
		}
		if (fullText != null && fullText.length() > 30) {
			fullText = fullText.substring(0, 30) + "..";
		}
		
		Context ctx = AppNavigator.getContext();
		final String baseUrl = ServerConfig.getInstance().getBaseUrl();
		String shareUrl = baseUrl + "share?type=" + fileType + "&id=" + fid +  "&ver=" + appVersion;
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl);
		oks.setText(fullText);
		oks.setUrl(shareUrl);
		oks.setComment(fullText);
		oks.setImageUrl(shareImageUrl);
		oks.setSite(ctx.getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.setVenueName("中国");
		oks.setVenueDescription(title);

		YrtApp app = AppNavigator.getYrtApp();
		if (app != null && app.getLatitude() > 0) { 
			oks.setLatitude((float)app.getLatitude());
			oks.setLongitude((float)app.getLongitude());
		}

		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(new WechatShareCallbackSecondary(shareImageUrl, title, shareUrl, fullText));

		try {
			oks.show(ctx);
		} catch (Exception e) {
			DialogUtils.showToast("分享功能调用失败");
		}
	}
	
}

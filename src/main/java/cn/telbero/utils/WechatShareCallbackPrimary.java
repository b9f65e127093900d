/*
 * Adjusts share parameters when ShareSDK shares to WeChat friends or Moments, copying in the
 * image, title, link and text captured at construction; other platforms keep their parameters
 * unchanged.
 */
package cn.telbero.utils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class WechatShareCallbackPrimary implements ShareContentCustomizeCallback {
	
	private final String shareImageUrl;
	private final String title;
	private final String shareUrl;
	private final String fullText;
	
	WechatShareCallbackPrimary(String shareImageUrl, String title, String shareUrl, String fullText) {
		this.shareImageUrl = shareImageUrl;
		this.title = title;
		this.shareUrl = shareUrl;
		this.fullText = fullText;
	}

	@Override
	public final void onShare(Platform platform, ShareParams paramsToShare) {
		//判断是否是微信好友或朋友圈
		if(platform != null 
				&& platform.getName() != null 
				&& (platform.getName().equals("Wechat") || platform.getName().equals("WechatMoments"))) { 
			// Share type 4 is set together with the link in both the title URL and the URL fields.
			paramsToShare.setShareType(4);
			paramsToShare.setImageUrl(shareImageUrl);
			paramsToShare.setTitle(title);
			paramsToShare.setTitleUrl(shareUrl);
			paramsToShare.setText(fullText);
			paramsToShare.setUrl(shareUrl);
        }        
	}

}

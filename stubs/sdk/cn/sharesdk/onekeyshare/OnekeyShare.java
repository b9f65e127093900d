/*
 * Stand-in for the share SDK's share sheet. Its platforms can't be reached from here, so show()
 * shares to this stand-in's WeChat platform: the content goes through the app's customize
 * callback for that platform, as the SDK does, and what would be sent is logged.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String title, titleUrl, text, url, comment, imageUrl, site, siteUrl, venueName, venueDescription;
    private float latitude, longitude;
    private boolean silent;
    private ShareContentCustomizeCallback callback;

    public void setTitle(String s) { title = s; }
    public void setTitleUrl(String s) { titleUrl = s; }
    public void setText(String s) { text = s; }
    public void setUrl(String s) { url = s; }
    public void setComment(String s) { comment = s; }
    public void setImageUrl(String s) { imageUrl = s; }
    public void setSite(String s) { site = s; }
    public void setSiteUrl(String s) { siteUrl = s; }
    public void setVenueName(String s) { venueName = s; }
    public void setVenueDescription(String s) { venueDescription = s; }
    public void setLatitude(float f) { latitude = f; }
    public void setLongitude(float f) { longitude = f; }
    public void setSilent(boolean b) { silent = b; }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback cb) { callback = cb; }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(context, "Wechat");
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        if (callback != null) {
            callback.onShare(platform, params);
        }
        Log.i("OnekeyShare", "shared to " + platform.getName() + ": " + params);
    }
}

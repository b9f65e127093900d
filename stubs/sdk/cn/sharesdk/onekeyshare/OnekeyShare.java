/* Stand-in for the share SDK's share sheet: it keeps what is to be shared; with no platform to reach, show() fails. */
package cn.sharesdk.onekeyshare;

import android.content.Context;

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
        throw new IllegalStateException("no share platform can be reached");
    }
}

/* Stand-in for the share and QQ sign-in SDK: a platform whose service can't be reached from here. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Sign-in needs the platform's server: the listener hears that it can't be reached. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onError(Platform.this, ACTION_USER_INFOR, new IOException(name + " can't be reached"));
            }
        });
    }

    public static class ShareParams {
        private int shareType;
        private String imageUrl, title, titleUrl, text, url;

        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
    }
}

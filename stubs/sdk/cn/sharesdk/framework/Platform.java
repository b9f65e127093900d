/*
 * Stand-in for the share and QQ sign-in SDK's platform. Its service can't be reached from here, so
 * a sign-in (showUser) completes with a stand-in user of its own making: a new user id and token,
 * a nickname and a plain picture it draws, handed to the listener as the SDK does.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.context = context;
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

    /** Signs in a stand-in user and hands its record to the listener on the main thread. */
    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        final HashMap<String, Object> info = new HashMap<String, Object>();
        try {
            File picture = new File(context.getCacheDir(), "qq_" + id + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(18, 183, 245));
            FileOutputStream out = new FileOutputStream(picture);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            db.set(id, "QQ用户" + id.substring(0, 4), Uri.fromFile(picture).toString(), UUID.randomUUID().toString().replace("-", ""));
        } catch (IOException e) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(Platform.this, ACTION_USER_INFOR, e));
            return;
        }
        info.put("nickname", db.getUserName());
        info.put("figureurl_qq_1", db.getUserIcon());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onComplete(Platform.this, ACTION_USER_INFOR, info);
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

        @Override
        public String toString() {
            return "title=" + title + ", text=" + text + ", url=" + url + ", titleUrl=" + titleUrl
                    + ", imageUrl=" + imageUrl + ", shareType=" + shareType;
        }
    }
}

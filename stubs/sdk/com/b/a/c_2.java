/*
 * Stand-in for the obfuscated HTTP helper library (class "c" of com.b.a, renamed where it clashed with
 * a package): a(method, url, path, callback) downloads the URL into the file in the background and
 * calls the callback back on the main thread, a() once the file is whole, b() on any failure.
 */
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.d.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_2 {
    public Thread a(final com.b.a.d.b.d method, final String url, final String targetPath, final d<File> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread() {
            public void run() {
                boolean ok;
                try {
                    download(method, url, new File(targetPath));
                    ok = true;
                } catch (IOException e) {
                    ok = false;
                }
                final boolean done = ok;
                main.post(new Runnable() {
                    public void run() {
                        if (done) {
                            callback.a();
                        } else {
                            callback.b();
                        }
                    }
                });
            }
        };
        t.start();
        return t;
    }

    private static void download(com.b.a.d.b.d method, String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method.name());
        conn.setInstanceFollowRedirects(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}

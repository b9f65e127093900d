/*
 * Stand-in for the native video tools (an encoder that doesn't run here): it reads a clip's duration
 * from its container, and trimming or re-encoding writes the clip unchanged to the output file.
 */
package com.media.tools;

import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncodeTools {
    public static MediaInfo getInfo(String path) throws IOException {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? null : new MediaInfo(Long.parseLong(ms) / 1000);
        } finally {
            r.release();
        }
    }

    public static void cutVideo(String src, String dst, int startSec, int endSec) throws IOException {
        if (endSec <= startSec) {
            throw new IOException("empty range " + startSec + "-" + endSec);
        }
        copy(src, dst);
    }

    public static void encVideo(String src, String dst, int width, int height, int frameRate, int bitRate)
            throws IOException {
        copy(src, dst);
    }

    private static void copy(String src, String dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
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
    }
}

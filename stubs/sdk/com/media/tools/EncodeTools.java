/*
 * Stand-in for the native video tools (an encoder that doesn't run here): it reads a clip's duration
 * from its container, trimming writes the chosen seconds of a PCM WAV clip (the media here), and
 * re-encoding writes the clip unchanged to the output file.
 */
package com.media.tools;

import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.telbero.stubsdk.MediaSource;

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

    /**
     * Writes the seconds from startSec to endSec of a PCM WAV clip (the media here): its header,
     * with the new sizes, and just those samples.
     */
    public static void cutVideo(String src, String dst, int startSec, int endSec) throws IOException {
        if (endSec <= startSec) {
            throw new IOException("empty range " + startSec + "-" + endSec);
        }
        byte[] clip = java.nio.file.Files.readAllBytes(new java.io.File(src).toPath());
        int rate = MediaSource.wavByteRate(clip);
        if (rate == 0) {
            throw new IOException("not a PCM WAV clip: " + src);
        }
        long from = (long) startSec * rate, to = Math.min((long) endSec * rate, clip.length - 44);
        if (from >= to) {
            throw new IOException("range " + startSec + "-" + endSec + " is past the clip's end");
        }
        byte[] out = new byte[44 + (int) (to - from)];
        System.arraycopy(clip, 0, out, 0, 44);
        System.arraycopy(clip, 44 + (int) from, out, 44, (int) (to - from));
        java.nio.ByteBuffer o = java.nio.ByteBuffer.wrap(out).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        o.putInt(4, out.length - 8);
        o.putInt(40, out.length - 44);
        java.nio.file.Files.write(new java.io.File(dst).toPath(), out);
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

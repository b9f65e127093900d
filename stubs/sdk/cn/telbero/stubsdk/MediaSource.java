/*
 * Not a stand-in itself: what the media stand-ins (the Vitamio player, the streaming core and the
 * video tools) share about a source, a file path or a URL: whether it can be opened, how long it
 * lasts, and the header of the PCM WAV files that serve as media here.
 */
package cn.telbero.stubsdk;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class MediaSource {

    private MediaSource() {
    }

    /**
     * A file that exists, an HTTP source that answers 2xx; a stream of another scheme can't be
     * checked and counts as openable.
     */
    public static boolean canOpen(String source) {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new File(uri.getPath()).isFile();
        }
        if (!scheme.startsWith("http")) {
            return true;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                return conn.getResponseCode() / 100 == 2;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** The length in ms from the container where Android can read it, else from a WAV header; 0 if unknown. */
    public static long length(String source) {
        Uri uri = Uri.parse(source);
        boolean file = uri.getScheme() == null || "file".equals(uri.getScheme());
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (file) {
                r.setDataSource(uri.getPath());
            } else {
                r.setDataSource(source, new HashMap<String, String>());
            }
            String ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? wavLength(file ? uri.getPath() : source) : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception e) {
            }
        }
    }

    /** The bytes a second of a PCM WAV file whose header starts this array; 0 for anything else. */
    public static int wavByteRate(byte[] head) {
        if (head.length < 44 || !new String(head, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(head, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            return 0;
        }
        return Math.max(0, ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(28));
    }

    /** The length in ms of a PCM WAV source, read from its header; 0 for anything else. */
    private static long wavLength(String source) {
        try {
            InputStream in = source.startsWith("http") ? new URL(source).openStream() : new java.io.FileInputStream(source);
            try {
                byte[] head = new byte[44];
                int n = 0;
                for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) {
                    n += r;
                }
                int rate = n < head.length ? 0 : wavByteRate(head);
                return rate == 0 ? 0 : ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(40) * 1000L / rate;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

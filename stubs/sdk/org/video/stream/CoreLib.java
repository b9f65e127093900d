/*
 * Stand-in for the native RTMP/HLS streaming core (a native decoder that doesn't run here). It keeps
 * the player's state: what is open, whether it plays, and a clock that runs while it plays. Opening
 * a stream that can be opened (a file that exists, an HTTP source that answers) reads its length
 * from the container where Android can (or from a WAV header), then reports it fully buffered
 * (event 259); a known length ends in event 265 once the clock reaches it. No frames are decoded.
 */
package org.video.stream;

import android.os.SystemClock;
import android.view.Surface;

import cn.telbero.stubsdk.MediaSource;

public class CoreLib {
    private static CoreLib instance;

    private String url;
    private boolean playing, needRelease, ended, opened;
    private long position, startedAt, length;
    private Surface surface;

    public static synchronized CoreLib getInstance() {
        if (instance == null) {
            instance = new CoreLib();
        }
        return instance;
    }

    public synchronized void readMedia(final String url) {
        this.url = url;
        position = 0;
        length = 0;
        ended = false;
        opened = false;
        play();
        new Thread() {
            public void run() {
                if (!MediaSource.canOpen(url)) {
                    return;
                }
                long len = MediaSource.length(url);
                synchronized (CoreLib.this) {
                    if (!url.equals(CoreLib.this.url)) {
                        return;
                    }
                    length = len;
                    opened = true;
                }
                EventManager.getIntance().post(EventManager.BUFFERING);
                watchForEnd(url);
            }
        }.start();
    }

    /** Reports the end of the media once the clock reaches a known length. */
    private void watchForEnd(String media) {
        while (true) {
            synchronized (this) {
                if (!media.equals(url) || length <= 0 || ended) {
                    return;
                }
                if (getTime() >= length) {
                    ended = true;
                    pause();
                    break;
                }
            }
            SystemClock.sleep(200);
        }
        EventManager.getIntance().post(EventManager.END_REACHED);
    }

    public synchronized void attachSurface(int index, Surface surface, Object owner, int width, int height) {
        this.surface = surface;
    }

    public synchronized void detachSurface(int index) {
        surface = null;
    }

    public synchronized void play() {
        if (url != null && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void pause() {
        position = getTime();
        playing = false;
    }

    public synchronized void stop() {
        pause();
        url = null;
        position = 0;
    }

    public synchronized void release() {
        stop();
        surface = null;
        synchronized (CoreLib.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public synchronized void setNeedRelease() {
        needRelease = true;
    }

    public synchronized void setTime(long ms) {
        position = Math.max(0, ms);
        startedAt = SystemClock.elapsedRealtime();
    }

    public synchronized long getTime() {
        long t = playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
        return length > 0 ? Math.min(t, length) : t;
    }

    public synchronized long getLength() {
        return length;
    }

    public synchronized int getBuffering() {
        return url == null || !opened ? 0 : 100;
    }
}

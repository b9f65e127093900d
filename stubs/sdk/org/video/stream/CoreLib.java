/*
 * Stand-in for the native RTMP/HLS streaming core (a native decoder that doesn't run here). It keeps
 * the player's state: what is open, whether it plays, and a clock that runs while it plays; opening a
 * stream reports it fully buffered (event 259). No frames are decoded, so the length stays unknown (0).
 */
package org.video.stream;

import android.os.SystemClock;
import android.view.Surface;

public class CoreLib {
    private static CoreLib instance;

    private String url;
    private boolean playing, needRelease;
    private long position, startedAt;
    private Surface surface;

    public static synchronized CoreLib getInstance() {
        if (instance == null) {
            instance = new CoreLib();
        }
        return instance;
    }

    public synchronized void readMedia(String url) {
        this.url = url;
        position = 0;
        play();
        EventManager.getIntance().post(EventManager.BUFFERING);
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
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }

    public synchronized long getLength() {
        return 0;
    }

    public synchronized int getBuffering() {
        return url == null ? 0 : 100;
    }
}

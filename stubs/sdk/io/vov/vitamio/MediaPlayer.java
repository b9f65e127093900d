/*
 * Stand-in for the Vitamio decoder runtime's player (native decoders that don't run here). It keeps
 * the player's state and a clock that runs while it plays: preparing checks that the source can be
 * opened and reads its duration from the container where Android can (or from a WAV header), then
 * reports buffered and prepared, or an error; a known duration ends in completion. No frames are
 * decoded.
 */
package io.vov.vitamio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import cn.telbero.stubsdk.MediaSource;

public class MediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Uri uri;
    private long duration, position, startedAt;
    private boolean prepared, playing, released;
    private OnCompletionListener onCompletion;
    private OnPreparedListener onPrepared;
    private OnBufferingUpdateListener onBuffering;
    private OnErrorListener onError;
    private OnInfoListener onInfo;

    private final Runnable completion = new Runnable() {
        public void run() {
            if (playing && duration > 0 && getCurrentPosition() >= duration) {
                pause();
                position = duration;
                if (onCompletion != null) {
                    onCompletion.onCompletion(MediaPlayer.this);
                }
            } else if (playing && duration > 0) {
                main.postDelayed(this, Math.max(10, duration - getCurrentPosition()));
            }
        }
    };

    public MediaPlayer(Context context) {
    }

    public void setDataSource(Context context, Uri uri) {
        this.uri = uri;
        prepared = false;
        position = 0;
    }

    /**
     * The holder is ignored here and nothing is drawn, unlike Vitamio, which renders the video
     * onto this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBuffering = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void prepareAsync() {
        final Uri source = uri;
        if (onInfo != null) {
            onInfo.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
        }
        new Thread() {
            public void run() {
                final boolean ok = source != null && MediaSource.canOpen(source.toString());
                final long length = ok ? MediaSource.length(source.toString()) : 0;
                main.post(new Runnable() {
                    public void run() {
                        if (released || source != uri) {
                            return;
                        }
                        if (!ok) {
                            if (onError != null) {
                                onError.onError(MediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                            }
                            return;
                        }
                        duration = length;
                        prepared = true;
                        if (onBuffering != null) {
                            onBuffering.onBufferingUpdate(MediaPlayer.this, 100);
                        }
                        if (onInfo != null) {
                            onInfo.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
                        }
                        if (onPrepared != null) {
                            onPrepared.onPrepared(MediaPlayer.this);
                        }
                    }
                });
            }
        }.start();
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
            main.post(completion);
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        main.removeCallbacks(completion);
    }

    public void stop() {
        pause();
        prepared = false;
    }

    public void release() {
        stop();
        released = true;
    }

    public void seekTo(long ms) {
        position = duration > 0 ? Math.min(Math.max(0, ms), duration) : Math.max(0, ms);
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long p = playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Volume is ignored here, unlike Vitamio, which applies it to the audio it plays.
     */
    public void setVolume(float left, float right) {
    }
}

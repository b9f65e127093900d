/*
 * Player view with a VideoView-like API (setVideoURI, start, pause, seekTo and listener setters)
 * over the PlayerSurfaceView it extends. Most methods only store a listener in, or call, members
 * inherited from that base class.
 */
package cn.telbero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.listener.BufferListener;
import cn.telbero.listener.PlayerErrorListener;

/**
 * 视频播放视图（Vitamio）：直播与点播
 */
public class IVideoView extends PlayerSurfaceView {

	public IVideoView(Context context) {
		this(context, null);
	}

	public IVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri) {
		open(uri);
	}

	public void setBufferListener(BufferListener listener) {
		bufferListener = listener;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnErrorListener(PlayerErrorListener listener) {
		errorListener = listener;
	}

	public void start() {
		play();
	}

	public void pause() {
		pausePlayer();
	}

	public void seekTo(long ms) {
		// Without a player the seek is ignored.
		if (player != null) {
			player.seekTo(ms);
		}
	}

	public long getCurrentPosition() {
		return position();
	}

	public long getDuration() {
		return length();
	}

	/** 0 while playing, 1 when paused or stopped. */
	public int getPlayState() {
		// Also gives 1 when no player exists.
		return player != null && player.isPlaying() ? 0 : 1;
	}

	public void setKeepAspectRatio(boolean keep) {
		keepAspectRatio = keep;
		// Asks for a new measure and layout pass after the flag changes.
		requestLayout();
	}

	public void stopPlayback() {
		release();
	}

	/** Paints the last frame over in black. */
	public void clearFrame() {
		SurfaceHolder holder = getHolder();
		// Locks only a valid surface, and lockCanvas may still return null. Each successful lock
		// is paired with unlockCanvasAndPost, which is what puts the black frame on screen.
		Canvas canvas = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas() : null;
		if (canvas != null) {
			canvas.drawColor(Color.BLACK);
			holder.unlockCanvasAndPost(canvas);
		}
	}
}

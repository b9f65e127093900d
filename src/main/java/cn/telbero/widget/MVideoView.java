package cn.telbero.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.listener.BufferListener;
import cn.telbero.listener.PlayerErrorListener;

/**
 * 电影、新闻视频播放视图（Vitamio）。A video is opened only once the player is playable (the
 * decoder is ready); one given earlier opens then.
 */
public class MVideoView extends PlayerSurfaceView {

	private boolean playable;
	private boolean portrait = true;
	private Uri pending;

	public MVideoView(Context context) {
		this(context, null);
	}

	public MVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayable(boolean playable) {
		this.playable = playable;
		if (playable && pending != null) {
			Uri uri = pending;
			pending = null;
			open(uri);
			play();
		}
	}

	/** Opens the video and plays it once it is prepared (later, while not yet playable). */
	public void setVideoUri(Uri uri) {
		if (playable) {
			open(uri);
			play();
		} else {
			pending = uri;
		}
	}

	public void setBufferListener(BufferListener listener) {
		bufferListener = listener;
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setFailListener(PlayerErrorListener listener) {
		errorListener = listener;
	}

	public void startPlay() {
		play();
	}

	public void pausePlay() {
		pausePlayer();
	}

	public void resumePlay() {
		play();
	}

	public void seekTo(long ms) {
		if (player != null) {
			player.seekTo(ms);
		}
	}

	public void stopPlayback() {
		release();
	}

	public long getPlayPosition() {
		return position();
	}

	public long getTotalTime() {
		return length();
	}

	public void setMute(boolean mute) {
		if (player != null) {
			player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
		}
	}

	/** Full scale fills the frame; otherwise the 16:9 shape is kept (always in portrait). */
	public void setFullScale(boolean full) {
		keepAspectRatio = !full || portrait;
		requestLayout();
	}

	public void setPortrait(boolean portrait) {
		this.portrait = portrait;
		keepAspectRatio = true;
		requestLayout();
	}
}

package cn.telbero.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.listener.BufferListener;
import cn.telbero.listener.PlayerErrorListener;

/**
 * The Vitamio player on a surface, shared by IVideoView and MVideoView: it opens a URI, starts
 * once prepared if asked to before, and passes the player's buffering, prepared, completion and
 * error reports on to the listeners. The player is released when the surface is destroyed.
 */
abstract class PlayerSurfaceView extends SurfaceView {

	MediaPlayer player;
	boolean prepared;
	boolean startWhenPrepared;
	boolean keepAspectRatio = true;
	BufferListener bufferListener;
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnCompletionListener completionListener;
	PlayerErrorListener errorListener;
	MediaPlayer.OnInfoListener infoListener;

	PlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// As Android's own video view: when the surface goes (its screen closes), so does the
		// player, and nothing of that screen plays on.
		getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				if (player != null) {
					player.setDisplay(holder);
				}
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				release();
			}
		});
	}

	final void open(Uri uri) {
		release();
		player = new MediaPlayer(getContext());
		final MediaPlayer mp = player;
		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer p, int percent) {
				if (bufferListener != null) {
					bufferListener.onBuffer(percent);
				}
			}
		});
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer p) {
				prepared = true;
				if (preparedListener != null) {
					preparedListener.onPrepared(p);
				}
				if (startWhenPrepared) {
					p.start();
				}
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer p) {
				if (completionListener != null) {
					completionListener.onCompletion(p);
				}
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer p, int what, int extra) {
				if (errorListener != null) {
					errorListener.failAndComplete(p);
				}
				return true;
			}
		});
		mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			public boolean onInfo(MediaPlayer p, int what, int extra) {
				return infoListener != null && infoListener.onInfo(p, what, extra);
			}
		});
		mp.setDataSource(getContext(), uri);
		SurfaceHolder holder = getHolder();
		if (holder.getSurface() != null && holder.getSurface().isValid()) {
			mp.setDisplay(holder);
		}
		mp.prepareAsync();
	}

	final void play() {
		startWhenPrepared = true;
		if (player != null && prepared) {
			player.start();
		}
	}

	final void pausePlayer() {
		startWhenPrepared = false;
		if (player != null) {
			player.pause();
		}
	}

	final long position() {
		return player == null ? 0 : player.getCurrentPosition();
	}

	final long length() {
		return player == null ? 0 : player.getDuration();
	}

	final void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		startWhenPrepared = false;
	}

	/** Fills the parent, or keeps the video's 16:9 shape within it. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		if (keepAspectRatio && width > 0 && height > 0) {
			if (width * 9 > height * 16) {
				width = height * 16 / 9;
			} else {
				height = width * 9 / 16;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDetachedFromWindow() {
		release();
		super.onDetachedFromWindow();
	}
}

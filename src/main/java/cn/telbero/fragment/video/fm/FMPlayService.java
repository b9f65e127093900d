/*
 * A service that plays a stream url through CoreLib onto a SurfaceView supplied by a client. A
 * client binds, takes the service from MyFMBinder, then calls setSurfaceView. That call registers
 * the surface callback and the event handler, then starts playback from the stored fields or from
 * an Intent. startPlay needs a surface holder and a cleared isplaying flag. It then reads the
 * media, records history and reports the play on a background thread. isplaying blocks duplicate
 * starts and is cleared by pause, release, a changed url or a failed read.
 */
package cn.telbero.fragment.video.fm;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.telbero.cache.PlayHistory;
import cn.telbero.core.HttpHelper;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;

import org.video.stream.CoreLib;
import org.video.stream.EventManager;

public class FMPlayService extends Service {

	public static class MyFMBinder extends Binder {
		final FMPlayService service;

		public MyFMBinder(FMPlayService service) {
			this.service = service;
		}

		public FMPlayService getService() {
			return this.service;
		}
	}

	private SurfaceView surfaceView;

	CoreLib coreLib = null;

	SurfaceHolder surfaceHolder;

	String url;
	String videoName;
	String icon;
	String img;
	String createTime;

	long videoId = 0;

	int videoType;

	private static final String play_url = "play";

	/**
	 * @return 是否包含有效的播放地址
	 */
	private boolean handleIntent(Intent intent) {
		boolean ret = false;
		String data = intent.getStringExtra("url");
		if (data == null || data.trim().length() == 0) {
			return ret;
		}
		if (url != null && !data.equals(url)) {
			isplaying = false;
		}
		url = data;
		videoId = intent.getLongExtra("videoId", -1);
		videoName = intent.getStringExtra("videoName");
		icon = intent.getStringExtra("icon");
		img = intent.getStringExtra("img");

		createTime = intent.getStringExtra("createTime");
		videoType = intent.getIntExtra("videoType", -1);
		ret = true;
		return ret;
	}

	protected boolean isInPlaybackState() {
		return true;
	}

	private MyFMBinder fmBinder;

	/**
	 * Creates a new binder on every bind and returns it in every case. The Intent only loads
	 * fields, and playback is not started here.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		fmBinder = new MyFMBinder(this);
		if (intent != null) {
			if (!handleIntent(intent)) {
				return fmBinder;
			}
		} else {
			return fmBinder;
		}
		return fmBinder;
	}

	/**
	 * Clearing the flag means a later startPlay reads the media again instead of returning early.
	 */
	public void onPauseFM() {
		isplaying = false;
		if (coreLib != null) {
			coreLib.pause();
		}
	}

	public void onPlayFM() {
		isplaying = true;
		if (coreLib != null) {
			coreLib.play();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Plays the stored fields, and does nothing until setSurfaceView has supplied a holder.
		startPlay();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * The release request is flagged synchronously, while the release call runs on its own thread.
	 * The coreLib reference itself is kept.
	 */
	public void release() {
		try {
			isplaying = false;
			if (coreLib != null) {
				coreLib.setNeedRelease();
			}
			new Thread() {
				@Override
				public void run() {
					if (coreLib != null) {
						coreLib.release();
					}
				}
			}.start();
		} catch (Exception e) {

		} catch (Error e) {

		}
	}

	public void setSurfaceSize(Object... params2) {
	}

	public void setSurfaceView(SurfaceView surfaceView2, Intent intent) {
		this.surfaceView = surfaceView2;
		try {
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setFormat(PixelFormat.RGBX_8888);
			surfaceHolder.addCallback(mSurfaceCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}

		EventManager.getIntance().addHandler(eventHandler);

		if (intent == null) {
			startPlay();
		} else {
			startPlay(intent);
		}
	}

	public void start() {
		if (!isInPlaybackState()) {
			return;
		}
	}

	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {
			// Only the holder this service registered is attached, as surface index 0 with the new
			// size, and only once coreLib exists.
			if (holder.equals(surfaceHolder) && coreLib != null) {
				coreLib.attachSurface(0, holder.getSurface(),
						FMPlayService.this, w, h);
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (holder.equals(surfaceHolder) && coreLib != null) {
				coreLib.detachSurface(0);
			}
		}
	};

	private Handler eventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg == null) {
				return;
			}
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int event = bundle.getInt("event");
				// Only event 259 is handled, and it forwards the player's buffering value to the
				// home tab selection.
				switch (event) {
				case 259: {
					AppNavigator.selectHomeTab(coreLib.getBuffering());
					break;
				}
				default:
					break;
				}
			}
		}
	};

	private boolean isplaying = false;

	public void startPlay() {
		if (surfaceHolder == null || isplaying) {
			return;
		}
		final String inputUrl = AppFileUtils.encodeUrlPath(url);
		if (inputUrl == null) {
			return;
		}
		// The flag is set before the thread starts, so a second call made in the meantime returns
		// early.
		isplaying = true;
		new Thread() {
			public void run() {
				try {
					coreLib = CoreLib.getInstance();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				new StringBuilder("=====inputUrl:").append(inputUrl);

				try {
					// A read failure clears isplaying so that a later call can retry, and it skips
					// the history record and the play report.
					coreLib.readMedia(inputUrl);
				} catch (Exception e) {
					e.printStackTrace();
					isplaying = false;
					return;
				} catch (Error e) {
					e.printStackTrace();
					isplaying = false;
					return;
				}

				try {
					PlayHistory.addHistory(videoId, videoName, icon, img, url,
							videoType, 0, createTime, null);
					HttpHelper.postForm(play_url + "?id=" + videoId, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	public void startPlay(Intent intent) {
		if (intent == null) {
			return;
		}
		// Starts playback only when the Intent carries a non-blank url.
		if (handleIntent(intent)) {
			startPlay();
		}
	}

}

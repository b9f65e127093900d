/*
 * Plays an audio live broadcast in a Vitamio-backed video view. onCreateView inflates the layout
 * and calls initMyView, which checks the network, binds the views, and either starts playback at
 * once or first initializes Vitamio on a background thread. That thread reports its result through
 * mHandler, and a success there leads to init. setData must fill url and the metadata fields
 * beforehand. init rewrites and loads the url, buffer callbacks drive the status text and the
 * prepared flag, and the previous/next buttons walk a cached broadcast list and re-run init.
 */
package cn.telbero.fragment.video.fm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.bean.video.LiveIndexData;
import cn.telbero.bean.video.Video;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.PlayHistory;
import cn.telbero.core.HttpHelper;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.listener.BufferListener;
import cn.telbero.listener.PlayerErrorListener;
import cn.telbero.utils.AndroidVersionUtils;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.widget.IVideoView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.util.List;

public class BVitamioPlayerFragment extends BaseFragment {

	private static final int VITAMIO_UNZIP_SUCCESS = 8002;
	private static final int VITAMIO_UNZIP_FAIL = 8003;

	/**
	 * Read without a lock by the watchdog loop in initMyView, so the initializer thread's write
	 * must be visible to it.
	 */
	volatile boolean decodeVitamioSuccess = false;

	/**
	 * Set only by the watchdog on timeout. Together with decodeVitamioSuccess, under the
	 * fragment's lock, it ensures that at most one of the success or failure messages is sent per
	 * initialization.
	 */
	private boolean decodeVitamioFailed = false;

	/**
	 * Set by the mobile-network dialog callback so that the re-entered initMyView skips the
	 * dialog.
	 */
	private boolean mobileNetConfirmed = false;

	long decodeVitamioTime = 0;

	private boolean videoPrepared = false;

	private View controlView = null;

	private boolean isLive = false;

	private boolean isPlaying = false;

	long videoId = 0;
	String videoName;
	String icon;
	String img;
	String url;
	String createTime;
	int videoType;

	private IVideoView videoView = null;

	private static final String play_url = "play";
	private static final String no_play_url = "play!video";

	private TextView titleView;

	private ImageView pre_video, play_video, next_video;

	private ImageView video_img;

	private TextView loadText;

	/**
	 * Handler created with the fragment, so the background threads hand UI work to it. A success
	 * clears the app's ignore-update flag and marks the library initialized, so later initMyView
	 * calls skip the unzip step.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VITAMIO_UNZIP_SUCCESS:
				getApp().setIgnoreUpdate(false);
				AppNavigator.markInitialized();
				vitamioUnzipSuccess();
				break;
			case VITAMIO_UNZIP_FAIL:
				loadText.setText("加载失败");
				break;
			default:
				break;
			}
		}
	};

	final void init() {
		int p = url.indexOf("/", 9);
		if (p != -1) {
			videoPrepared = false;
			isPlaying = false;
			play_video.setImageResource(R.drawable.play_btn_stop);
			YrtApp app = getApp();
			isLive = PlayerIntentUtils.isStreamUrl(url);
			String cookie = null;
			if (isLive) {
				cookie = app.getCookie();
			} else {
				cookie = app.getAccessKey();
			}
			if (cookie != null) {
				url = cookie + url.substring(p);
			}
			titleView.setText(videoName);
			// loadText may still be unset if init runs before initView found it, so it is looked
			// up on the inflated view.
			if (loadText == null) {
				loadText = (TextView) view.findViewById(R.id.p3_loadtext);
			}
			loadText.setVisibility(View.VISIBLE);
			loadText.setText("正在加载...");

			if (img != null && img.trim().length() > 0) {
				ImageLoader.displayImage(img, video_img, R.drawable.default_loader);
			}

			final String inputUrl = AppFileUtils.encodeUrlPath(url);
			videoView.setVideoURI(Uri.parse(inputUrl));

			// The history record and the play report run off the UI thread, and their failures are
			// only printed.
			new Thread() {
				public void run() {
					try {
						PlayHistory.addHistory(videoId, videoName, icon, img,
								url, videoType, 0, createTime, null);
						HttpHelper.postForm(play_url + "?id=" + videoId, null,
								null);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}.start();
		}
	}

	final void initView() {

		// Buffer progress feeds updateLoading, which is also where videoPrepared becomes true.
		videoView = (IVideoView) findViewById(R.id.videopalyer_surface);
		videoView.setBufferListener(new BufferListener() {

			@Override
			public void onBuffer(int what) {
				updateLoading(what);
			}
		});

		videoView.setOnErrorListener(new PlayerErrorListener() {

			@Override
			public void failAndComplete(MediaPlayer mediaPlayer) {

				// Reports the failing video id and type in the background before the failure text
				// is shown.
				new Thread() {
					@Override
					public void run() {
						HttpHelper.postForm("exception?id=" + videoId
								+ "&type=" + videoType, null, null);
					}
				}.start();

				try {
					Runtime.getRuntime().runFinalization();
					System.gc();
				} catch (Exception e) {
				} catch (Error e) {
				}
				// Routed through mHandler so loadText is changed on the handler's thread rather
				// than the player callback's.
				mHandler.sendEmptyMessage(VITAMIO_UNZIP_FAIL);
			}
		});

		videoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
					}
				});

		if (loadText == null) {
			loadText = (TextView) findViewById(R.id.p3_loadtext);
		}

		titleView = (TextView) findViewById(R.id.p3_title);
		video_img = (ImageView) findViewById(R.id.video_img);
		video_img.setImageResource(R.drawable.default_loader);
		controlView = findViewById(R.id.pinformation);

		pre_video = (ImageView) controlView
				.findViewById(R.id.p3_play_play_last);
		play_video = (ImageView) controlView
				.findViewById(R.id.p3_play_play_start);
		next_video = (ImageView) controlView
				.findViewById(R.id.p3_play_play_next);

		play_video.setImageResource(R.drawable.play_btn_stop);

		// On versions below Jelly Bean the three control icons are dimmed, and any exception or
		// error from this is ignored.
		try {
			if (!AndroidVersionUtils.isJellyBeanOrAbove()) {
				pre_video.setAlpha(187);
				play_video.setAlpha(187);
				next_video.setAlpha(187);
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * Reads cache slot 2, parses it, finds the current videoId in the blive list and copies the
	 * neighbour's fields into this fragment. For ids [5, 7, 9] with current 7, next selects 9 and
	 * previous selects 5. With current 9, next returns false. A missing cache, an unparsable
	 * cache, an absent list or an unknown id also return false and leave every field unchanged.
	 */
	private boolean switchBLive(boolean isNext) {
		boolean result = false;
		CacheData cacheData = DataTmpCache.getCacheData(2);
		if (cacheData == null) {
			return result;
		}
		String data4 = cacheData.getData();
		if (data4 == null || data4.trim().length() == 0) {
			return result;
		}
		LiveIndexData liveIndexData = JsonUtils.parseLiveIndexData(data4);
		if (liveIndexData == null) {
			return result;
		}

		Page<VideoInfo> blive = liveIndexData.getBlive();
		if (blive == null) {
			return result;
		}
		List<VideoInfo> result2 = blive.getResult();
		if (result2 == null) {
			return result;
		}
		int size2 = result2.size();
		for (int i = 0; i < size2; i++) {
			VideoInfo videoInfo = result2.get(i);
			if (videoInfo == null) {
				continue;
			}
			if (videoInfo.getId().longValue() == videoId) {
				VideoInfo toPlayVideo = null;
				if (isNext) {
					if (i + 1 < size2) {
						toPlayVideo = result2.get(i + 1);
					}
				} else {
					if (i > 0) {
						toPlayVideo = result2.get(i - 1);
					}
				}
				if (toPlayVideo != null) {
					videoId = toPlayVideo.getId();
					videoName = toPlayVideo.getName();
					icon = toPlayVideo.getIcon();
					img = toPlayVideo.getImg();
					createTime = toPlayVideo.getCreateTime();
					videoType = toPlayVideo.getType();
					url = toPlayVideo.getUrl();
					return true;
				}
				break;
			}
		}
		return result;
	}

	final void vitamioUnzipSuccess() {
		/* 初始化 */
		init();
	}

	@Override
	public boolean backHandle() {
		try {
			if (loadText != null && loadText.getVisibility() == View.VISIBLE) {
				loadText.setText("正在退出广播播放，请稍等...");
			}
			if (!videoPrepared) {
				new Thread() {
					@Override
					public void run() {
						HttpHelper.postForm(
								no_play_url + "?id=" + videoId, null, null);
					}
				}.start();
			}
		} catch (Exception e) {
		} catch (Error e) {
		}

		return true;
	}

	/**
	 * Network type -1 shows the no-network dialog and stops. Type 0 on first launch asks for
	 * confirmation, and the confirm callback calls this method again. Otherwise it binds the views
	 * and starts playback.
	 */
	public void initMyView() {

		// 获取到网络连接情况
		int netWorkState = NetworkUtils2.getNetworkType();
		// 判断是否有可用的网络连接
		if (netWorkState == -1) {
			DialogUtils.netConnLocalFail(getResources().getString(
					R.string.no_net));
			return;
		}
		// 判断是否为mobile连接
		if (netWorkState == 0) {
			if (PrefsUtils.isFirstLaunch() && !mobileNetConfirmed) {
				String message;
				message = getResources().getString(R.string.local_net_mobile);
				DialogUtils.netConnLocalNoWiFI(getContext(), message, true, new Runnable() {
					@Override
					public void run() {
						mobileNetConfirmed = true;
						initMyView();
					}
				});
				return;
			} else {
				DialogUtils.showToast("您在使用运营商网络播放");
			}
		}
		initView();
		if (AppNavigator.isInitialized()) {
			vitamioUnzipSuccess();
		} else {
			try {
				// 初始化vitamio
				new Thread() {
					public void run() {
						try {
							decodeVitamioSuccess = false;
							decodeVitamioFailed = false;
							decodeVitamioTime = System.currentTimeMillis() / 1000;
							new Thread() {
								@Override
								public void run() {
									while (!decodeVitamioSuccess) {
										long ltime = (System.currentTimeMillis() / 1000)
												- decodeVitamioTime;
										if (ltime < 13) {
											try {
												Thread.sleep(100);
											} catch (Exception e) {
											}
										} else {
											// The flag is re-checked under the lock because the
											// initializer may have finished between the loop test
											// and this point.
											synchronized (BVitamioPlayerFragment.this) {
												if (decodeVitamioSuccess) {
													return;
												}
												decodeVitamioFailed = true;
											}
											mHandler.sendEmptyMessage(VITAMIO_UNZIP_FAIL);
											return;
										}
									}
								}
							}.start();
							Vitamio.initialize(getContext());
							// If the watchdog has already declared failure, the late success is
							// dropped so the UI does not flip from the failure text to playback.
							synchronized (BVitamioPlayerFragment.this) {
								decodeVitamioSuccess = true;
								if (decodeVitamioFailed) {
									return;
								}
							}
							mHandler.sendEmptyMessage(VITAMIO_UNZIP_SUCCESS);
						} catch (Exception e) {
							e.printStackTrace();
						} catch (Error e) {
							e.printStackTrace();
						}
					}
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// view is assigned before initMyView because init looks loadText up through it.
		view = inflater.inflate(R.layout.player_3, null);
		initMyView();
		return view;
	}

	/**
	 * Returns false for null or any other type. VideoInfo and Video are accepted only with an id
	 * of at least 1. The Video branch does not set createTime, so a previous value remains. An
	 * Intent needs a url with a slash at or after index 9, which is the same test init uses. A
	 * missing id extra becomes -1 and a missing type extra becomes -1.
	 */
	public boolean setData(Object data) {
		boolean result = false;
		if (data == null) {
			return result;
		}
		if (data instanceof VideoInfo) {
			VideoInfo videoInfo = (VideoInfo) data;
			Long videoId = videoInfo.getId();
			if (videoId != null && videoId >= 1) {
				this.videoId = videoId;
				this.videoName = videoInfo.getName();
				this.videoType = 4;
				this.createTime = videoInfo.getCreateTime();
				this.url = videoInfo.getUrl();

				icon = videoInfo.getIcon();
				img = videoInfo.getImg();

				result = true;
			}
		} else if (data instanceof Video) {
			Video video = (Video) data;
			Long videoId = video.getId();
			if (videoId != null && videoId >= 1) {
				this.videoId = videoId;
				this.videoName = video.getName();
				this.videoType = 4;
				this.url = video.getUrl();

				icon = video.getIcon();
				img = video.getImg();

				result = true;
			}
		} else if (data instanceof Intent) {
			Intent i = (Intent) data;
			this.url = i.getStringExtra("url");
			if (url == null || url.length() == 0 || url.indexOf("/", 9) == -1) {
				return result;
			}
			this.icon = null;
			this.img = null;
			this.videoName = null;
			this.createTime = null;
			this.videoId = i.getLongExtra("id", -1);
			this.videoName = i.getStringExtra("videoName");

			this.icon = i.getStringExtra("icon");
			this.img = i.getStringExtra("img");

			new StringBuilder("=====bplayer img:").append(img);
			this.createTime = i.getStringExtra("createTime");
			this.videoType = i.getIntExtra("type", -1);

			result = true;

		}
		return result;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "音频直播";
	}

	/**
	 * A value of 0 or less means connecting, and 1 to 97 shows a percentage, such as "50%" for 50.
	 * Any value of 98 or more marks the stream as playing and prepared, which enables the play
	 * button.
	 */
	public void updateLoading(int what) {
		if (loadText != null) {
			if (what <= 0) {
				loadText.setText("正在链接...");
			} else if (what < 98) {
				loadText.setText("正在缓冲，已完成 " + what + "%...");
			} else {
				isPlaying = true;
				videoPrepared = true;
				loadText.setText("正在播放...");
			}
		}
	}

	@Override
	public boolean viewOnClick(View v) {
		if (super.viewOnClick(v)) {
			return true;
		}
		int id = v.getId();

		if (id == R.id.p3_play_play_start) {
			// Before preparation the button does nothing. The toggle changes the icon, the text,
			// the home state and this fragment's own player.
			if (videoPrepared) {
				if (isPlaying) {
					play_video.setImageResource(R.drawable.play_btn_play);
					isPlaying = false;
					loadText.setText("已经停止...");
					videoView.pause();
				} else {
					play_video.setImageResource(R.drawable.play_btn_stop);
					isPlaying = true;
					loadText.setText("正在加载...");
					videoView.start();
				}
				AppNavigator.updateHome(isPlaying);
			}
		} else if (id == R.id.p3_play_play_last) {
			if (!switchBLive(false)) {
				DialogUtils.showToast("换台失败");
			} else {
				init();
			}
		} else if (id == R.id.p3_play_play_next) {
			if (!switchBLive(true)) {
				DialogUtils.showToast("换台失败");
			} else {
				init();
			}
		}
		return true;
	}

}

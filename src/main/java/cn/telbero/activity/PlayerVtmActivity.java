/*
 * Plays one on-demand video or live stream with a Vitamio-style video view and a loading cover,
 * optionally preceded by a locally cached ad clip. onCreate reads the intent extras and runs
 * resolveUrl, which also fixes `type` and `live`. It then starts the ad, or calls resetVideo,
 * which leads to prepareView (network check) and then setupVideoView (binding controls and setting
 * the URI). onBuffer hides the cover once buffering passes a threshold, starts playback and sends
 * the play statistic once per video, guarded by `statReported`. If player init throws, playback is
 * handed to PlayerRtmpActivity. Side panels (channel list, schedule, comments) load from caches or
 * start background request threads, and finish() sends the closing statistics.
 */
package cn.telbero.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.adapter.comment.CommentAdapter;
import cn.telbero.adapter.comment.ItemSelectListener;
import cn.telbero.adapter.comment.PlayTimeAdapter;
import cn.telbero.adapter.comment.VideoAdapter;
import cn.telbero.adcache.AdImageCache;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.YrtAdInfo;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.video.LiveIndexData;
import cn.telbero.bean.video.LivePlayTime;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.cache.PlayTimeRecorder;
import cn.telbero.core.ServerConfig;
import cn.telbero.listener.BufferListener;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.CrashHandlerInstaller;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;
import cn.telbero.utils.StatisticsUtils;
import cn.telbero.widget.ADVideoView;
import cn.telbero.widget.IVideoView;
import cn.telbero.widget.VerticalSeekBar;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * Registered with the video view as its buffer listener and with the channel and schedule adapters
 * as their selection listener, so onBuffer, onVideoSelected and onPlayTimeSelected are the entry
 * points from those components.
 */
public class PlayerVtmActivity extends Activity implements ItemSelectListener,
		BufferListener {

	View shareButton;

	/**
	 * top bar
	 */
	private ImageView fullscreenIcon;
	private TextView fullscreenText;
	View topBar;

	/**
	 * loading widgets
	 */
	ImageView coverImage = null;
	TextView loadingText = null;
	ProgressBar loadingBar = null;

	/**
	 * bottom bar
	 */
	private ImageView bottomFullscreenIcon = null;
	private TextView bottomFullscreenText = null;
	View bottomBar = null;

	private boolean fullscreen = false;

	/**
	 * player
	 */
	IVideoView videoView = null;

	boolean paused = false;
	/**
	 * Cleared by resolveUrl each time a URL is resolved; while false, a back press starts
	 * PlayVideoRequestThread before finishing.
	 */
	boolean skipReport = false;
	/**
	 * True once onBuffer has passed its threshold and started playback; resetVideo reads it to
	 * avoid showing the loading views over a playing video.
	 */
	boolean bufferReady;
	private boolean finishing = false;
	/**
	 * Guards resetVideo so the init path (prepareView or VitamioInitTask) runs at most once after
	 * onCreate clears it.
	 */
	private boolean initStarted = false;

	/**
	 * Holds the orientation that was requested before onResume forced its own, so onPause can put
	 * it back.
	 */
	private int savedOrientation = 0;

	String uploaderName;
	String icon;
	int fee;
	String createTime;
	String url;
	int type;
	/**
	 * Set only when the "url" extra holds several ';'-separated entries, in which case `url`
	 * becomes the first; a single entry leaves this null.
	 */
	String[] urls = null;
	long videoId = 0;
	String videoName;
	/**
	 * Makes the play statistic in onBuffer fire once per video; resetForNextVideo clears it.
	 */
	boolean statReported = false;

	/**
	 * advertise views
	 */
	ADVideoView adVideoView;
	TextView adTextView;
	private Button adButton;
	private YrtAdInfo videoAd;
	long startTime = 0;
	/**
	 * Overwritten from the ad's length in onCreate, where any value below 2 becomes 8.
	 */
	int adDuration = 10;

	/**
	 * control panel views
	 */
	private View controlPanel;
	private ListView liveListView;

	/**
	 * info panel views
	 */
	private View infoPanel;
	ListView infoListView;
	private View commentPanel;

	/**
	 * live buttons
	 */
	View programButton;
	View listButton;
	/**
	 * Set by resolveUrl from PlayerIntentUtils.isStreamUrl; it picks the live layout (channel and
	 * schedule buttons, seek bar disabled) over the on-demand one.
	 */
	boolean live = false;

	/**
	 * video control panel
	 */
	View controlsLayer = null;
	private ImageButton playButton = null;
	private ImageButton volumeButton = null;
	TextView titleText = null;
	SeekBar seekBar = null;
	private VerticalSeekBar volumeSeekBar = null;
	TextView timeText = null;
	TextView hintText = null;
	ViewGroup.LayoutParams layoutParams = null;
	AudioManager audioManager = null;
	boolean muted = false;

	private int maxVolume = 0;
	/**
	 * Volume to restore when the volume button unmutes; if the stream was silent at start it
	 * becomes two thirds of the maximum, for example 15 * 2 / 3 = 10.
	 */
	private int savedVolume = 0;
	int currentVolume = 0;

	VideoAdapter liveAdapter = null;

	/**
	 * info panel
	 */
	TextView infoText;
	EditText commentInput;
	/**
	 * Comment list for this video; null means not fetched yet, so the info button starts
	 * CommentListRequestThread, and an empty list shows the no-comments text instead.
	 */
	List<Comments> comments = null;

	/**
	 * Set to false when a side panel opens and back to true by showControls.
	 */
	boolean autoHide = true;
	/**
	 * Playback position captured in onPause and sought to in onResume; finish() sends
	 * PlayStatThread only while it is still 0.
	 */
	long savedPosition = 0;

	boolean adPending = false;
	boolean vitamioReady = false;
	long vitamioStartTime = 0;

	/**
	 * The network check must come before setupVideoView, which reads topBar and bottomBar and
	 * therefore relies on the lookups made here. With no connection the activity finishes. On a
	 * non-WiFi network during the first launch it waits on a dialog whose runnable can retry. In
	 * those two cases videoView stays null, which is why onPause and onResume check it.
	 */
	final void prepareView() {
		this.initStarted = true;
		AppNavigator.getYrtApp().retryCount = 0;
		topBar = findViewById(R.id.top_bar);
		bottomBar = findViewById(R.id.play_control_bottom_bar);
		fullscreenText = (TextView) topBar.findViewById(R.id.fullscreen_text);
		fullscreenIcon = (ImageView) topBar.findViewById(R.id.fullscreen_icon);
		bottomFullscreenText = (TextView) bottomBar
				.findViewById(R.id.play_control_fullscreen_text);
		bottomFullscreenIcon = (ImageView) bottomBar
				.findViewById(R.id.play_control_fullscreen_icon);
		// The loading views are shown only when no ad view remains; resetVideo removes the ad view
		// and nulls the field before it gets here.
		if (adVideoView == null) {
			coverImage.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		}
		String hint;
		// Type 1 is the live type that resolveUrl assigns, so live streams get a different loading
		// message.
		if (type == 1) {
			hint = String.format(getResources()
					.getString(R.string.loading_live2), videoName);
		} else {
			hint = String.format(
					getResources().getString(R.string.loading_live), videoName);
		}
		loadingText.setText(hint);
		int networkType = NetworkUtils2.getNetworkType();
		if (networkType == -1) {
			DialogUtils.netConnLocalFail(getResources().getString(
					R.string.net_conn_local_fail));
			finish();
		} else if (networkType == 0 && PrefsUtils.isFirstLaunch()) {
			DialogUtils.netConnLocalNoWiFI(this, getResources().getString(
					R.string.no_wifi_hint), true, new ActivityRefreshRunnable(this));
		} else {
			setupVideoView();
		}
	}

	/**
	 * With initAll set, this tears down the ad views (ad clip, text and button) and detaches them
	 * from their parent, then runs the one-time init. Because onBuffer sets bufferReady before
	 * calling this, the loading views are not brought back over a running video.
	 */
	void resetVideo(boolean initAll) {
		if (initAll) {
			if (!bufferReady) {
				coverImage.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
			}
			if (adVideoView != null) {
				adVideoView.stopPlayback();
				adVideoView.destroyDrawingCache();
				adVideoView.setVisibility(View.GONE);
				ViewGroup parentViewGroup = (ViewGroup) adVideoView
						.getParent();
				if (parentViewGroup != null) {
					if (adTextView != null) {
						parentViewGroup.removeView(adTextView);
						adTextView = null;
					}
					parentViewGroup.removeView(adVideoView);
					adVideoView = null;
					if (adButton != null) {
						parentViewGroup.removeView(adButton);
						adButton = null;
					}
				}
				// Finalization and GC follow the ad teardown so the ad player's memory is
				// reclaimed before the main player runs.
				Runtime.getRuntime().runFinalization();
				System.gc();
			}
		}
		if (!initStarted) {
			initStarted = true;
			// When AppNavigator reports it is already initialized, this goes straight to
			// prepareView; otherwise VitamioInitTask performs the asynchronous init.
			if (AppNavigator.isInitialized()) {
				prepareView();
			} else {
				try {
					new VitamioInitTask(this).execute();
				} catch (Exception e) {
					e.printStackTrace();
					startPlayerActivity();
				} catch (Error e) {
					e.printStackTrace();
					finish();
					AppNavigator.startWorker();
					Runtime.getRuntime().runFinalization();
					System.gc();
					startPlayerActivity();
				}
			}
		}
	}

	/**
	 * Hands over the already resolved url and the normalized type, so the other player gets the
	 * same values this one would have played; fee and uploaderName are not passed on.
	 */
	final void startPlayerActivity() {
		Runtime.getRuntime().runFinalization();
		System.gc();
		Intent intent = new Intent(this, PlayerRtmpActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("id", videoId);
		intent.putExtra("videoName", videoName);
		intent.putExtra("icon", icon);
		intent.putExtra("createTime", createTime);
		intent.putExtra("type", type);
		startActivity(intent);
		finish();
	}

	/**
	 * Reads the music stream's maximum and current volume first, because the mute state, the
	 * volume seek bar range and the icon below all derive from them. Finishes when the layout has
	 * no video view.
	 */
	final void setupVideoView() {
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			maxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			savedVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			currentVolume = savedVolume;
		}
		videoView = (IVideoView) findViewById(R.id.video_view);
		if (videoView == null) {
			finish();
		} else {
			videoView.setBufferListener(this);
			videoView.setOnPreparedListener(new PlayerPreparedListener(this));
			videoView.setOnErrorListener(new PlaybackFailureHandler(this));
			videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
			controlsLayer = findViewById(R.id.control_panel);
			titleText = (TextView) findViewById(R.id.live_text);
			timeText = (TextView) findViewById(R.id.playing_time_text);
			hintText = (TextView) findViewById(R.id.hint_text);
			playButton = (ImageButton) findViewById(R.id.play_button);
			volumeButton = (ImageButton) findViewById(R.id.volume_button);
			// When the stream starts silent, the activity is marked muted and a restore level is
			// chosen, so the volume button has something non-zero to bring back.
			if (savedVolume == 0) {
				muted = true;
				savedVolume = maxVolume * 2 / 3;
				volumeButton.setImageResource(R.drawable.btn_volume_off);
			} else {
				muted = false;
				volumeButton.setImageResource(R.drawable.btn_volume_on);
			}
			seekBar = (SeekBar) findViewById(R.id.player_control_seek_bar);
			volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volume_seek_bar);
			volumeSeekBar.setMax(maxVolume);
			if (maxVolume != 0) {
				if (currentVolume != 0) {
					volumeSeekBar.setProgress(currentVolume);
				} else {
					volumeSeekBar.setProgress(0);
				}
			} else {
				volumeSeekBar.setProgress(0);
			}
			volumeSeekBar.setOnSeekBarChangeListener(new VtmSeekListener(this));
			updateVolumeIcon();
			videoView.setOnInfoListener(new VideoInfoListener(this));
			infoText = (TextView) findViewById(R.id.info_text);
			infoText.setVisibility(View.GONE);
			programButton = findViewById(R.id.program_button);
			listButton = findViewById(R.id.list_button);
			controlPanel = findViewById(R.id.control_panel_2);
			shareButton = controlPanel.findViewById(R.id.share_button);
			// Live streams show the channel and program buttons and hide the top fullscreen bar;
			// on-demand videos get a 0–100 seek range until onBuffer resets the maximum to the
			// duration in milliseconds.
			if (live) {
				programButton.setVisibility(View.VISIBLE);
				listButton.setVisibility(View.VISIBLE);
				topBar.setVisibility(View.GONE);
			} else {
				seekBar.setMax(100);
				programButton.setVisibility(View.GONE);
				listButton.setVisibility(View.GONE);
				topBar.setVisibility(View.VISIBLE);
			}
			// Only free on-demand videos (fee 0 or less) show the share button, and then the
			// bottom fullscreen bar is hidden; all other cases show the bottom bar instead, so one
			// of the two fullscreen toggles is reachable.
			if (!live && fee <= 0) {
				shareButton.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
			} else {
				shareButton.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
			}
			liveListView = (ListView) findViewById(R.id.live_list_view);
			liveListView.setVisibility(View.GONE);
			infoPanel = findViewById(R.id.play_info_panel);
			infoListView = (ListView) infoPanel
					.findViewById(R.id.info_list_view);
			commentPanel = infoPanel.findViewById(R.id.comment_panel);
			commentInput = (EditText) commentPanel
					.findViewById(R.id.comment_input);
			titleText.setText(videoName);
			if (currentVolume == 0) {
				volumeButton.setImageResource(R.drawable.btn_volume_off);
			} else {
				volumeButton.setImageResource(R.drawable.btn_volume_on);
			}
			if (live) {
				seekBar.setEnabled(false);
				timeText.setVisibility(View.GONE);
			} else {
				timeText.setVisibility(View.VISIBLE);
				seekBar.setEnabled(true);
				seekBar.setProgress(0);
				seekBar.setOnSeekBarChangeListener(new VtmProgressSeekListener(this));
			}
			// resolveUrl runs again here on the URL that onCreate already resolved; it can also
			// finish the activity and return null, in which case no URI is set.
			url = resolveUrl(url);
			if (url != null) {
				String encodedUrl = AppFileUtils.encodeUrlPath(url);
				videoView.setVideoURI(Uri.parse(encodedUrl));
				getApplication();
				StatisticsUtils.reportVideoPlay(videoId, videoName, type);
				volumeSeekBar.setMax(maxVolume);
				volumeSeekBar.setProgress(currentVolume);
				if (currentVolume == 0) {
					muted = true;
				} else {
					muted = false;
				}
			}
			ShareSDK.initSDK(this);
		}
	}

	/**
	 * Before the next video plays: nothing is reported or buffered for it yet, and the loading
	 * views show.
	 */
	final void resetForNextVideo() {
		statReported = false;
		bufferReady = false;
		loadingBar.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
	}

	/**
	 * The pre-roll ad's button: it shows near the end of the countdown and closes the ad once the
	 * countdown is over.
	 */
	final void showSkipButton(boolean adDone) {
		if (adButton != null) {
			adButton.setVisibility(View.VISIBLE);
			adButton.setEnabled(adDone);
		}
	}

	/**
	 * currentVolume stores the requested level even while muted, and updateVolumeIcon then
	 * recomputes `muted` from it. For example, with muted set and volume 5 of 15, the stream is
	 * set to 0, but 5 * 100 / 15 = 33 clears `muted`, so the next call applies the level.
	 */
	void setVolume(int volume) {
		if (audioManager != null) {
			if (muted) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						volume, 0);
			}
			currentVolume = volume;
			updateVolumeIcon();
		}
	}

	/**
	 * Removing pending 1001 messages before posting a new one keeps a single delayed message, sent
	 * 3000 ms after the latest call.
	 */
	void showControls() {
		controlsLayer.setVisibility(View.VISIBLE);
		controlPanel.setVisibility(View.VISIBLE);
		liveListView.setVisibility(View.GONE);
		infoPanel.setVisibility(View.GONE);
		autoHide = true;
		handler.removeMessages(1001);
		Message message = handler.obtainMessage();
		message.what = 1001;
		handler.sendMessageDelayed(message, 3000L);
	}

	/**
	 * Works in whole percent of the maximum. For example, 1 of 15 gives (int) 6.67 = 6, which
	 * counts as on, while 0 of any maximum, or a maximum of 0, counts as muted. The method also
	 * overwrites `muted`, so callers cannot keep it set with a non-zero volume.
	 */
	final void updateVolumeIcon() {
		if (maxVolume != 0
				&& (int) ((double) currentVolume / maxVolume * 100.0) != 0) {
			muted = false;
			volumeButton.setImageResource(R.drawable.btn_volume_on);
		} else {
			muted = true;
			volumeButton.setImageResource(R.drawable.btn_volume_off);
		}
	}

	@Override
	public final void onPlayTimeSelected(LivePlayTime liveplaytime) {
		// Nothing happens without a stored uid of at least 1; the reminder is set by
		// LivePlayTimeRunnable only after the user confirms the dialog.
		Long uid = PrefsUtils.getUid(this);
		if (uid != null) {
			if (uid >= 1) {
				DialogUtils.showDialog("操作提示",
						"确定要设置定时 " + liveplaytime.getTimeStr() + " 通知您吗",
						new LivePlayTimeRunnable(this, liveplaytime, uid));
			}
		}
	}

	@Override
	public final void onVideoSelected(VideoInfo videoInfo) {
		if (videoInfo != null) {
			Long id = videoInfo.getId();
			if (id != null) {
				// The boxed id is compared with the long videoId after unboxing, so picking the
				// channel already playing shows no dialog.
				if (videoInfo.getId() != videoId) {
					DialogUtils.showDialog("温馨提示",
							"确定要切换到 【" + videoInfo.getName() + "】 频道吗",
							new VideoInfoPlayRunnable(this, videoInfo));
				}
			}
		}
	}

	@Override
	public void finish() {
		this.finishing = true;
		handler.removeMessages(1000);
		((YrtApp) getApplication()).setLocationAllowed(true);
		new VtmShareStopThread(this).start();
		if (videoId > 0) {
			if (type == 3202) {
				new PlayCountRequestThread(
						this).start();
			} else {
				if (savedPosition == 0) {
					new PlayStatThread(this).start();
				}
			}
		}
		super.finish();
	}

	/**
	 * Replaces the host part of the url with the configured server prefix,
	 * unless the url already starts with a trusted prefix.
	 */
	String resolveUrl(String url) {
		String prefix;
		int index = url.indexOf("/", 9);
		// Without a path slash the activity finishes and null is returned; both callers check for
		// null.
		if (index == -1) {
			Runtime.getRuntime().runFinalization();
			System.gc();
			finish();
			url = null;
		} else {
			skipReport = false;
			YrtApp app = (YrtApp) getApplication();
			live = PlayerIntentUtils.isStreamUrl(url);
			if (live) {
				type = 1;
				prefix = app.getCookie();
			} else {
				if (type == 302) {
					type = 3202;
				}
				if (type != 3202) {
					type = 0;
				}
				prefix = app.getAccessKey();
			}
			if (prefix != null) {
				String deviceToken = app.getDeviceToken();
				if (deviceToken != null) {
					String[] deviceTokens = deviceToken.split(";");
					for (String token : deviceTokens) {
						if (token.trim().length() > 0) {
							if (url.startsWith(token)) {
								return url;
							}
						}
					}
				}
				if (!url.startsWith(ServerConfig.getInstance().getBackupUgcUrl())) {
					if (!url.startsWith(ServerConfig.getInstance().getUgcUrl())
							&& prefix != null) {
						if (prefix.endsWith("/")) {
							url = prefix + url.substring(index + 1);
						} else {
							url = prefix + url.substring(index);
						}
					}
				}
			}
		}
		return url;
	}

	@Override
	public void onBuffer(int bufferPercentage) {
		if (loadingText != null) {
			// The reveal needs more than 95 percent on API levels above 13 and more than 98
			// percent on older ones. For example, 97 passes on API 14 but not on API 13.
			if (bufferPercentage > 95
					&& (bufferPercentage > 98 || Build.VERSION.SDK_INT > 13)) {
				if (loadingText != null) {
					loadingText.setVisibility(View.GONE);
				}
				// Captured before the cover is hidden, so the branch below can tell that this call
				// is the one that revealed the video.
				boolean coverShown = coverImage != null
						&& coverImage.getVisibility() != View.GONE;
				if (coverImage != null) {
					coverImage.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
				}
				if (type != 1) {
					// Duration is in milliseconds. For example, 3725000 ms gives 3725 s, then 62
					// min, then 1 h; after the modulo steps it shows "01:02:05".
					long duration = videoView.getDuration();
					if (seekBar != null) {
						seekBar.setMax((int) duration);
					}
					long second = duration / 1000;
					long minute = second / 60;
					long hour = minute / 60;
					second %= 60;
					minute %= 60;
					if (timeText != null) {
						timeText.setText(String.format("%02d:%02d:%02d",
								hour, minute, second));
					}
					// Only non-live videos start the 1000 message, which finish() removes.
					handler.sendEmptyMessage(1000);
				}
				videoView.start();
				if (playButton != null) {
					playButton.setImageResource(R.drawable.btn_play);
				}
				DialogUtils.closeDialog();
				bufferReady = true;
				// On the first reveal, any leftover ad views are torn down and the controls appear
				// with their auto-hide timer; bufferReady is already true, so resetVideo keeps the
				// loading views hidden.
				if (coverShown) {
					coverImage.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
					loadingText.setVisibility(View.GONE);
					resetVideo(true);
					showControls();
				}
				if (!statReported) {
					statReported = true;
					// Type 3202 is skipped here because finish() reports it through
					// PlayCountRequestThread.
					if (type != 3202) {
						new PlayStatThread(this).start();
					}
				}
			} else if (type == 1) {
				loadingText.setText("直播  " + videoName + "  正在缓冲："
						+ bufferPercentage + "% ...");
			} else {
				loadingText.setText("视频  " + videoName + "  正在缓冲："
						+ bufferPercentage + "% ...");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(128, 128);
		Runtime.getRuntime().runFinalization();
		System.gc();
		try {
			setContentView(R.layout.player_vtm_layout);
		} catch (Exception e) {
			finish();
			AppNavigator.startWorker();
			Runtime.getRuntime().runFinalization();
			System.gc();
			return;
		} catch (Error e) {
			finish();
			AppNavigator.startWorker();
			Runtime.getRuntime().runFinalization();
			System.gc();
			return;
		}
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			url = intent.getStringExtra("url");
			if (url == null) {
				finish();
			} else {
				if (url.length() == 0) {
					finish();
				} else {
					// Only the first of several ';'-separated URLs is played; with a single entry
					// `urls` is cleared.
					urls = url.split(";");
					if (urls != null) {
						if (urls.length > 1) {
							url = urls[0];
						} else {
							urls = null;
						}
					}
					AppNavigator.setAppContext(this);
					CrashHandlerInstaller.install();
					coverImage = (ImageView) findViewById(R.id.cover_image);
					loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
					loadingText = (TextView) findViewById(R.id.loading_text);
					adVideoView = (ADVideoView) findViewById(R.id.ad_video_view);
					adTextView = (TextView) findViewById(R.id.ad_text_view);
					adButton = (Button) findViewById(R.id.skip_ad_button);
					url = AppFileUtils.encodeUrlPath(url);
					videoId = intent.getLongExtra("id", -1);
					videoName = intent.getStringExtra("videoName");
					if (videoName == null) {
						videoName = "";
					}
					uploaderName = intent.getStringExtra("uploaderName");
					icon = intent.getStringExtra("icon");
					fee = intent.getIntExtra("fee", 0);
					createTime = intent.getStringExtra("createTime");
					type = intent.getIntExtra("type", -1);
					// resolveUrl runs before the ad lookups because they use the type it
					// normalizes: category 0 for live, 3 for type 3202 and 1 otherwise, with a
					// second argument of 0 for the cover image and 1 for the video ad.
					url = resolveUrl(url);
					if (url != null) {
						YrtApp app = (YrtApp) getApplication();
						YrtAdInfo coverAd;
						if (type == 1) {
							coverAd = app.findAdInfo(Integer.valueOf(0),
									Integer.valueOf(0));
						} else if (type == 3202) {
							coverAd = app.findAdInfo(Integer.valueOf(3),
									Integer.valueOf(0));
						} else {
							coverAd = app.findAdInfo(Integer.valueOf(1),
									Integer.valueOf(0));
						}
						if (coverAd != null) {
							ImageLoader.displayWithCallback(coverImage, coverAd.getIcon(),
									new VtmCoverTarget(this));
						}
						// Both flags are cleared here so the resetVideo call below, whether
						// immediate or after the ad, runs the init and shows the loading views.
						initStarted = false;
						bufferReady = false;
						if (adVideoView == null) {
							resetVideo(true);
						} else {
							YrtApp adApp = (YrtApp) getApplication();
							if (type == 1) {
								videoAd = adApp.findAdInfo(Integer.valueOf(0),
										Integer.valueOf(1));
							} else if (type == 3202) {
								videoAd = adApp.findAdInfo(Integer.valueOf(3),
										Integer.valueOf(1));
							} else {
								videoAd = adApp.findAdInfo(Integer.valueOf(1),
										Integer.valueOf(1));
							}
							// The ad plays only when its file is already cached locally; a missing
							// ad or missing file goes straight to the main video.
							if (videoAd == null) {
								resetVideo(true);
							} else {
								File file = AdImageCache.localFile(videoAd);
								if (file != null && file.exists()) {
									adDuration = videoAd.getLen();
									if (adDuration < 2) {
										adDuration = 8;
									}
									// The listeners attached to the ad view resume the main video
									// after the ad; resetVideo is not called on this path.
									adVideoView.setOnPreparedListener(new PlaybackPreparedListener(this));
									String adPath = file.getAbsolutePath();
									adVideoView.setVideoURI(Uri.parse(adPath));
									adVideoView.setOnCompletionListener(new PlayerCompletionListener(this));
									adVideoView.setOnErrorListener(new SystemPlayerErrorListener(this));
								} else {
									resetVideo(true);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean flagOk = false;
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			if (loadingText != null) {
				if (loadingText.getVisibility() == View.VISIBLE) {
					loadingText.setText("正在退出视频播放，请稍等...");
				}
			}
			if (!skipReport) {
				new PlayVideoRequestThread(this).start();
			}
			Runtime.getRuntime().runFinalization();
			System.gc();
			finish();
			flagOk = true;
		} else {
			flagOk = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return flagOk;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Puts back the orientation saved in onResume and records the position, so onResume can
		// seek to it.
		setRequestedOrientation(savedOrientation);
		if (videoView != null) {
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
			playButton.setImageResource(R.drawable.btn_pause);
		}
	}

	/**
	 * Created during construction, so it exists before onCreate and before any listener or thread
	 * posts to it.
	 */
	Handler handler = new PlayerVtmHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		AppNavigator.setAppContext(this);
		MobclickAgent.onResume(this);
		// The current request is saved before orientation 0 is forced; onPause restores it.
		savedOrientation = getRequestedOrientation();
		setRequestedOrientation(0);
		if (videoView != null) {
			videoView.seekTo(savedPosition);
			videoView.start();
			// A play state other than 0 switches the button to the play image.
			if (videoView.getPlayState() != 0) {
				playButton.setImageResource(R.drawable.btn_play);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
			// Touches toggle the controls only after the cover is hidden, that is, after onBuffer
			// has revealed the video. Returning false leaves the event unconsumed.
			case 0: {
				if (coverImage != null && controlsLayer != null
						&& coverImage.getVisibility() == View.GONE) {
					if (controlsLayer.getVisibility() == View.GONE) {
						showControls();
					} else {
						controlsLayer.setVisibility(View.GONE);
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Click handler for the layout's buttons, chosen by view id. It hides the soft keyboard first
	 * so the comment input does not stay open when another control is used.
	 */
	public void viewOnClick(View view) {
		int id = view.getId();
		AppNavigator.hideKeyboard(view);
		if (id == R.id.popup_back_button) {
			controlsLayer.setVisibility(View.GONE);
			finish();
		} else if (id == R.id.skip_ad_button) {
			// This id opens the current ad through AppNavigator and does nothing when no ad was
			// found.
			if (videoAd != null) {
				AppNavigator.openAdvertiseWithBack(videoAd.toAdImg(), false);
			}
		} else if (id == R.id.top_bar) {
			// Top and bottom bars share the `fullscreen` flag but each updates only its own icon
			// and text. Leaving fullscreen restores aspect-ratio scaling, and entering it
			// stretches the video.
			if (fullscreen) {
				fullscreen = false;
				fullscreenIcon.setImageResource(R.drawable.fullscreen_btn);
				fullscreenText.setText("普屏");
				videoView.setKeepAspectRatio(true);
				videoView.invalidate();
			} else {
				fullscreen = true;
				fullscreenIcon.setImageResource(R.drawable.unfullscreen_btn);
				fullscreenText.setText("全屏");
				videoView.setKeepAspectRatio(false);
				videoView.invalidate();
			}
		} else if (id == R.id.play_control_bottom_bar) {
			if (fullscreen) {
				fullscreen = false;
				bottomFullscreenIcon.setImageResource(R.drawable.fullscreen_btn);
				bottomFullscreenText.setText("普屏");
				videoView.setKeepAspectRatio(true);
				videoView.invalidate();
			} else {
				fullscreen = true;
				bottomFullscreenIcon.setImageResource(R.drawable.unfullscreen_btn);
				bottomFullscreenText.setText("全屏");
				videoView.setKeepAspectRatio(false);
				videoView.invalidate();
			}
		} else if (id == R.id.list_button) {
			if (live) {
				autoHide = false;
				liveListView.setVisibility(View.VISIBLE);
				controlPanel.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.GONE);
				// The channel list is built only from cached index JSON, marking the current
				// channel; with no cache or a failed parse, the panel opens empty.
				String json = DataTmpCache.getCachedString();
				if (json != null) {
					LiveIndexData liveIndexData = JsonUtils.parseLiveIndexData(json);
					if (liveIndexData != null) {
						List<VideoInfo> liveList = liveIndexData.getLive();
						liveAdapter = new VideoAdapter(getBaseContext(), liveList);
						liveAdapter.setListener(this);
						liveAdapter.setSelectedId(Long.valueOf(videoId));
						liveListView.setAdapter(liveAdapter);
					}
				}
			}
		} else if (id == R.id.program_button) {
			if (live) {
				autoHide = false;
				infoText.setVisibility(View.VISIBLE);
				infoText.setText("正在获取节目时间表...");
				infoListView.setVisibility(View.GONE);
				liveListView.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				commentPanel.setVisibility(View.GONE);
				controlPanel.setVisibility(View.GONE);
				// A cached schedule is shown without a request. The failure text is set in advance
				// and only becomes visible when the parsed list is empty. A missing or unparsable
				// cache starts ProgramListRequestThread instead.
				String json = PlayTimeRecorder.getPlayTimeJson(videoId);
				if (json != null) {
					List<LivePlayTime> playTimeList = JsonUtils
							.parseLivePlayTimeList(json);
					if (playTimeList != null) {
						PlayTimeAdapter ptAdapter = new PlayTimeAdapter(
								getBaseContext(), playTimeList, videoId);
						ptAdapter.setListener(this);
						infoListView.setAdapter(ptAdapter);
						infoText.setText("获取节目时间表失败");
						if (playTimeList.size() > 0) {
							infoText.setVisibility(View.GONE);
							infoListView.setVisibility(View.VISIBLE);
						} else {
							infoListView.setVisibility(View.GONE);
							infoText.setVisibility(View.VISIBLE);
						}
						return;
					}
				}
				new ProgramListRequestThread(this).start();
			}
		} else if (id == R.id.share_button) {
			autoHide = false;
			liveListView.setVisibility(View.GONE);
			infoText.setVisibility(View.GONE);
			ShareUtils.showShare(videoId, videoName, type,
					"点击播放【" + videoName + "】视频信息", icon);
		} else if (id == R.id.collect_button) {
			// addFavorite returns false for a video already saved, which shows the already-saved
			// toast.
			if (FavoriteManager.addFavorite(videoId, videoName, icon, "",
					url, type, Integer.valueOf(fee), createTime, "", "")) {
				DialogUtils.showToast("收藏成功");
			} else {
				DialogUtils.showToast("您已经收藏过此视频了");
			}
		} else if (id == R.id.info_button) {
			autoHide = false;
			liveListView.setVisibility(View.GONE);
			controlPanel.setVisibility(View.GONE);
			infoPanel.setVisibility(View.VISIBLE);
			commentPanel.setVisibility(View.VISIBLE);
			infoText.setVisibility(View.VISIBLE);
			infoText.setText("正在获取评论...");
			infoListView.setVisibility(View.GONE);
			if (comments != null) {
				if (comments.size() == 0) {
					infoText.setVisibility(View.VISIBLE);
					infoListView.setVisibility(View.GONE);
					infoText.setText("暂无相关评论信息");
				} else {
					CommentAdapter commentAdapter = new CommentAdapter(
							getBaseContext(), comments);
					infoListView.setAdapter(commentAdapter);
					infoListView.setVisibility(View.VISIBLE);
					infoText.setVisibility(View.GONE);
				}
			} else {
				new CommentListRequestThread(this).start();
			}
		} else if (id == R.id.play_button) {
			// `paused` tracks only this button; onPause and onResume pause and restart the view
			// without changing it.
			if (paused) {
				paused = false;
				playButton.setImageResource(R.drawable.btn_pause_focused);
				videoView.start();
			} else {
				paused = true;
				playButton.setImageResource(R.drawable.btn_play_focused);
				videoView.pause();
			}
		} else if (id == R.id.comment_button) {
			// The trimmed text must be 1 to 100 characters and the user must be logged in before
			// PostCommentThread starts.
			String commentText = commentInput.getText().toString().trim();
			if (commentText.length() == 0) {
				DialogUtils.showToast("请输入评论信息");
			} else {
				if (commentText.length() > 100) {
					DialogUtils.showToast("评论信息不能超过100字");
				} else {
					YrtApp app = (YrtApp) getApplication();
					UserInfo userInfo = app.getUserInfo();
					if (userInfo == null) {
						DialogUtils.showToast("您尚未登录");
					} else {
						new PostCommentThread(this, commentText, userInfo).start();
					}
				}
			}
		} else if (id == R.id.volume_button) {
			// This toggles between silence and savedVolume by calling the audio manager directly,
			// so `muted` and the volume seek bar keep their earlier values.
			if (currentVolume == 0) {
				currentVolume = savedVolume;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
				volumeButton.setImageResource(R.drawable.btn_volume_on);
			} else {
				currentVolume = 0;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				volumeButton.setImageResource(R.drawable.btn_volume_off);
			}
		}
	}
}

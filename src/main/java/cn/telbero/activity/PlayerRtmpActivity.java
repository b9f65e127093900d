/*
 * Plays a live stream or an on-demand video through CoreLib. onCreate reads the extras, binds the
 * views and listeners, and resolves the address with getPlayUrl. It then checks the network and
 * either starts at once or waits for the mobile-data dialog. startPlay hands off to the core's
 * thread, which calls initPlayer. That assigns mediaPlayer and runs playVideo back on the UI
 * thread. Helper threads and handlers share the flags below, such as isPlaying, progressPaused and
 * playReported. finish cancels pending messages, starts the report threads and releases the core
 * off the UI thread.
 */
package cn.telbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.video.stream.CoreLib;

import java.util.List;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.adapter.comment.ItemSelectListener;
import cn.telbero.adapter.comment.VideoAdapter;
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
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.JsonUtils;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.ShareUtils;

/**
 * 直播、点播播放（RTMP内核 CoreLib），在Vitamio不可用时使用。
 * Extras as PlayerVtmActivity: id, url (";"-separated playlist), videoName, icon, fee, createTime,
 * type (0 on demand, 1 live, 3202 user video).
 */
public class PlayerRtmpActivity extends Activity implements ItemSelectListener {

	long videoId = 0;
	String videoName;
	String videoUrl;
	String videoIcon;
	String createTime;
	String videoExtra;
	int videoFee = 0;
	int videoType = 0;
	/**
	 * Stays null unless the url extra holds more than one ";"-separated entry.
	 */
	String[] playlist = null;

	boolean isLive = false;
	boolean isPlaying = false;
	boolean isPlayingAd = false;
	/**
	 * Checked in finish: while false and videoId is positive, a VideoDetailThread is started.
	 * onVideoSwitch resets it for each new channel.
	 */
	boolean playReported = false;
	/**
	 * Toggled by the play button and forced to true in finish; playVideo clears it.
	 */
	boolean progressPaused = false;
	/**
	 * True after showOperationPanal and false while a list panel is open.
	 */
	boolean autoHidePanel = true;
	/**
	 * Ensures playVideo starts only one ProgressUpdateThread, even when onReboot calls it again.
	 */
	private boolean progressStarted = false;

	long videoLength = 0;
	long currentTime = 0;
	int adSeconds = 0;
	View adCountdownView;
	TextView adCountdownText;
	List<Comments> comments;

	CoreLib coreLib;
	/**
	 * Null until initPlayer copies coreLib into it; the play button and playVideo do nothing
	 * before then.
	 */
	CoreLib mediaPlayer;
	Handler messageHandler = new MainMessageHandler(this);
	/**
	 * Points at the same handler object as messageHandler.
	 */
	Handler uiHandler = messageHandler;
	Handler eventHandler = new PlayerEventHandler(this);
	SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private AudioManager audioManager;

	ImageView coverImage;
	ImageButton playButton;
	TextView titleText, loadingText, emptyText, currentTimeText, totalTimeText;
	EditText commentInput;
	ListView listView;
	SeekBar progressBar;
	private SeekBar volumeBar;
	View loadingView, loadingIcon, operationPanel, liveLabel, liveIcon, seekLayout, freeLayout, paidLayout;
	private View listPanel;
	VideoAdapter channelAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
		getWindow().setFlags(128, 128);
		setContentView(R.layout.player_rtmp_layout);
		Intent intent = getIntent();
		String url = intent == null ? null : intent.getStringExtra("url");
		// A missing or empty url closes the screen before any view is touched.
		if (url == null || url.length() == 0) {
			finish();
			return;
		}
		// Example: "a;b" gives playlist {"a","b"} and plays "a", while a plain "a" leaves playlist
		// null.
		playlist = url.split(";");
		if (playlist.length > 1) {
			url = playlist[0];
		} else {
			playlist = null;
		}
		// The defaults of -1 make the checks for videoId > 0 skip reporting, and getPlayUrl resets
		// a type of -1 to 0.
		videoId = intent.getLongExtra("id", -1);
		videoName = intent.getStringExtra("videoName");
		if (videoName == null) {
			videoName = "";
		}
		videoIcon = intent.getStringExtra("icon");
		videoFee = intent.getIntExtra("fee", 0);
		createTime = intent.getStringExtra("createTime");
		videoExtra = intent.getStringExtra("uploaderName");
		videoType = intent.getIntExtra("type", -1);

		surfaceView = (SurfaceView) findViewById(R.id.rtmp_surface);
		coverImage = (ImageView) findViewById(R.id.rtmp_cover);
		loadingView = findViewById(R.id.rtmp_loading);
		loadingIcon = findViewById(R.id.rtmp_loading_icon);
		loadingText = (TextView) findViewById(R.id.rtmp_loading_text);
		operationPanel = findViewById(R.id.rtmp_operation_panel);
		titleText = (TextView) findViewById(R.id.rtmp_title);
		playButton = (ImageButton) findViewById(R.id.rtmp_play_button);
		liveLabel = findViewById(R.id.rtmp_live_label);
		liveIcon = findViewById(R.id.rtmp_live_icon);
		seekLayout = findViewById(R.id.rtmp_seek_layout);
		currentTimeText = (TextView) findViewById(R.id.rtmp_current_time);
		totalTimeText = (TextView) findViewById(R.id.rtmp_total_time);
		progressBar = (SeekBar) findViewById(R.id.rtmp_progress);
		volumeBar = (SeekBar) findViewById(R.id.rtmp_volume);
		freeLayout = findViewById(R.id.rtmp_free_layout);
		paidLayout = findViewById(R.id.rtmp_paid_layout);
		listPanel = findViewById(R.id.rtmp_list_panel);
		listView = (ListView) findViewById(R.id.rtmp_list);
		emptyText = (TextView) findViewById(R.id.rtmp_empty_text);
		commentInput = (EditText) findViewById(R.id.rtmp_comment_input);
		adCountdownView = findViewById(R.id.rtmp_ad_countdown);
		adCountdownText = (TextView) findViewById(R.id.rtmp_ad_countdown_text);

		titleText.setText(videoName);
		// With a max of 100, the progress is a percentage of the video.
		progressBar.setMax(100);
		progressBar.setOnSeekBarChangeListener(new RtmpProgressSeekListener(this));
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The bar's range equals the music stream's volume range, so its progress can be passed
		// straight to setVolume.
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeBar.setOnSeekBarChangeListener(new RtmpSeekListener(this));
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(new RtmpSurfaceCallback(this));

		// getPlayUrl may already have called finish; the return stops the rest of setup.
		videoUrl = getPlayUrl(AppFileUtils.encodeUrlPath(url));
		if (videoUrl == null) {
			return;
		}
		YrtApp app = (YrtApp) getApplication();
		// The first argument is 0 for a live type (1) and 1 for anything else.
		YrtAdInfo coverAd = app.findAdInfo(Integer.valueOf(videoType == 1 ? 0 : 1), Integer.valueOf(0));
		if (coverAd != null) {
			ImageLoader.displayWithCallback(coverImage, coverAd.getIcon(), new RtmpCoverTarget(this));
		}
		// Any state other than 1 counts as no connection: the no_net message shows and the screen
		// closes.
		if (NetworkUtils2.getNetworkStateSafe() != 1) {
			DialogUtils.netConnLocalFail(getResources().getString(R.string.no_net));
			finish();
			return;
		}
		// Type 0 on first launch shows the no_wifi_hint dialog, whose RtmpStartRunnable starts
		// playback; otherwise it starts at once.
		if (NetworkUtils2.getNetworkType() == 0 && PrefsUtils.isFirstLaunch()) {
			DialogUtils.netConnLocalNoWiFI(this, getResources().getString(R.string.no_wifi_hint), false,
					new RtmpStartRunnable(this));
		} else {
			startPlay();
		}
	}

	/** Starts the streaming core on its own thread; it then calls initPlayer. */
	final void startPlay() {
		// This is paired with setLocationAllowed(true) in finish.
		app().setLocationAllowed(false);
		new CoreInitThread(this).start();
	}

	/**
	 * Runs on the core's thread: the stream starts. There is no pre-roll ad stored for this
	 * player, so the video itself plays.
	 */
	final void initPlayer() {
		mediaPlayer = coreLib;
		isPlayingAd = false;
		// Views may only be changed on the UI thread, and this method runs on the core's thread.
		runOnUiThread(new Runnable() {
			public void run() {
				updateImageView(true);
				playVideo();
			}
		});
	}

	final void playVideo() {
		if (mediaPlayer == null) {
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingText.setText((isLive ? "直播  " : "视频  ") + videoName + "  正在链接 ...");
		// The address passed here has already been resolved by getPlayUrl.
		mediaPlayer.readMedia(videoUrl);
		isPlaying = true;
		progressPaused = false;
		if (!progressStarted) {
			progressStarted = true;
			new ProgressUpdateThread(this).start();
		}
		// Views are reported only for positive ids, so the default -1 is never reported.
		if (videoId > 0) {
			new ViewReportThread(this).start();
		}
		runOnUiThread(new ShowPauseIconRunnable(this));
	}

	/**
	 * onReboot calls this before replaying. formatTime(0) yields "00:00" for both labels.
	 */
	final void resetPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		isPlaying = false;
		videoLength = 0;
		currentTime = 0;
		progressBar.setProgress(0);
		currentTimeText.setText(formatTime(0));
		totalTimeText.setText(formatTime(0));
	}

	/** The pre-roll ad has played: the video itself starts. */
	final void onReboot() {
		isPlayingAd = false;
		resetPlayer();
		playVideo();
	}

	/** The ad countdown ends: its views go. */
	final void updateImageView(boolean adDone) {
		if (adDone && adCountdownView != null) {
			adCountdownView.setVisibility(View.GONE);
			// Clearing the reference makes later calls skip this branch; the cover image is hidden
			// either way.
			adCountdownView = null;
		}
		coverImage.setVisibility(View.GONE);
	}

	final void showOperationPanal() {
		loadingView.setVisibility(View.GONE);
		operationPanel.setVisibility(View.VISIBLE);
		autoHidePanel = true;
		// Removing the pending 1001 first makes repeated taps restart the 3000 ms delay instead of
		// stacking messages.
		messageHandler.removeMessages(1001);
		messageHandler.sendEmptyMessageDelayed(1001, 3000L);
	}

	final void cancelDismissTimer() {
		messageHandler.removeMessages(1001);
	}

	final void updateSpeedTextView() {
		seekLayout.setVisibility(isLive ? View.GONE : View.VISIBLE);
	}

	/** A new channel was chosen: its live and paid state shows. */
	final void updateVideoInfo() {
		liveLabel.setVisibility(isLive ? View.VISIBLE : View.GONE);
		liveIcon.setVisibility(isLive ? View.VISIBLE : View.GONE);
		seekLayout.setVisibility(isLive ? View.GONE : View.VISIBLE);
		// Exactly one of the free and paid layouts is visible: free only for an on-demand video
		// with a fee of 0 or less, paid in every other case.
		freeLayout.setVisibility(!isLive && videoFee <= 0 ? View.VISIBLE : View.GONE);
		paidLayout.setVisibility(!isLive && videoFee <= 0 ? View.GONE : View.VISIBLE);
	}

	/** Per-video state starts afresh before the new channel plays. */
	final void onVideoSwitch() {
		playReported = false;
		progressPaused = false;
		loadingView.setVisibility(View.VISIBLE);
	}

	/** The picture keeps the video's shape within the screen. */
	final void setVideoSize(int width, int height) {
		// Sizes of zero or less are ignored, which also keeps the divisions below from dividing by
		// zero.
		if (width <= 0 || height <= 0) {
			return;
		}
		View parent = (View) surfaceView.getParent();
		int w = parent.getWidth(), h = parent.getHeight();
		// This compares aspect ratios by cross-multiplying whole numbers. Example: a 1920x1080
		// parent and a 640x480 video give 921600 > 691200, so w = 1080*640/480 = 1440 and h stays
		// 1080.
		if (w * height > h * width) {
			w = h * width / height;
		} else {
			h = w * height / width;
		}
		surfaceView.getLayoutParams().width = w;
		surfaceView.getLayoutParams().height = h;
		surfaceView.requestLayout();
	}

	final void setVolume(int volume) {
		// No flags are passed, so no system volume UI is requested.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * Live or on demand by the URL; the host part is replaced by the server's stream (live) or
	 * video prefix, unless the URL is a user upload or starts with a prefix kept as it is.
	 * Null (and the screen closes) when the URL has no path.
	 */
	final String getPlayUrl(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf("/", 9);
		if (index == -1) {
			finish();
			return null;
		}
		YrtApp app = app();
		// Type normalization: live becomes 1, 302 becomes 3202, 3202 stays, and every other value,
		// -1 included, becomes 0.
		isLive = PlayerIntentUtils.isStreamUrl(url);
		if (isLive) {
			videoType = 1;
		} else if (videoType == 302) {
			videoType = 3202;
		} else if (videoType != 3202) {
			videoType = 0;
		}
		String prefix = isLive ? app.getCookie() : app.getAccessKey();
		// A null prefix, or an address under either upload server, is returned unchanged.
		if (prefix == null || url.startsWith(ServerConfig.getInstance().getUgcUrl())
				|| url.startsWith(ServerConfig.getInstance().getBackupUgcUrl())) {
			return url;
		}
		String kept = app.getDeviceToken();
		if (kept != null) {
			// Each non-blank ";"-separated entry of getDeviceToken is a prefix whose addresses are
			// kept unchanged.
			for (String token : kept.split(";")) {
				if (token.trim().length() > 0 && url.startsWith(token)) {
					return url;
				}
			}
		}
		return prefix.endsWith("/") ? prefix + url.substring(index + 1) : prefix + url.substring(index);
	}

	/** [hh:]mm:ss */
	static String formatTime(long ms) {
		long seconds = ms / 1000L;
		long hours = seconds / 3600L;
		// Minutes are taken modulo 60 so hours are not counted twice. Example: 3725000 ms gives
		// "01:02:05", and 65000 ms gives "01:05".
		String mmss = String.format("%02d:%02d", seconds / 60L % 60L, seconds % 60L);
		return hours > 0 ? String.format("%02d:", hours) + mmss : mmss;
	}

	private YrtApp app() {
		return (YrtApp) getApplication();
	}

	/**
	 * This dispatches on view id, and any id not listed shows the operation panel.
	 */
	public void viewOnClick(View view) {
		int id = view.getId();
		if (id == R.id.rtmp_back) {
			finish();
		} else if (id == R.id.rtmp_play_button) {
			if (mediaPlayer == null) {
				return;
			}
			// progressPaused doubles as the play/pause state, and the matching icon is posted
			// after each switch.
			if (progressPaused) {
				progressPaused = false;
				mediaPlayer.play();
				runOnUiThread(new ShowPauseIconRunnable(this));
			} else {
				progressPaused = true;
				mediaPlayer.pause();
				runOnUiThread(new ShowPlayIconRunnable(this));
			}
		} else if (id == R.id.rtmp_channels) {
			// The channel list comes from the cached live index; if parsing fails or there is no
			// live list, nothing opens.
			LiveIndexData data = JsonUtils.parseLiveIndexData(DataTmpCache.getCachedString());
			if (data != null && data.getLive() != null) {
				channelAdapter = new VideoAdapter(this, data.getLive());
				channelAdapter.setListener(this);
				channelAdapter.setSelectedId(Long.valueOf(videoId));
				showList();
				listView.setAdapter(channelAdapter);
			}
		} else if (id == R.id.rtmp_programs) {
			showList();
			// Cached program times go straight to messageHandler as a 2001 message carrying the
			// JSON; otherwise a thread fetches them.
			String json = PlayTimeRecorder.getPlayTimeJson(videoId);
			if (json != null) {
				messageHandler.obtainMessage(2001, json).sendToTarget();
			} else {
				new LiveTimeFetchThread(this).start();
			}
		} else if (id == R.id.rtmp_comments) {
			showList();
			new CommentFetchThread(this).start();
		} else if (id == R.id.rtmp_send_comment) {
			String text = commentInput.getText().toString().trim();
			UserInfo user = app().getUserInfo();
			// The trimmed length is checked before login, so empty or overlong text never leads to
			// the login screen.
			if (text.length() < 1 || text.length() > 100) {
				DialogUtils.showToast("评论内容长度为1-100个字");
			} else if (user == null) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				new CommentPostThread(this, text, user).start();
			}
		} else if (id == R.id.rtmp_share) {
			ShareUtils.showShare(videoId, videoName, videoType, "点击播放【" + videoName + "】视频信息", videoIcon);
		} else if (id == R.id.rtmp_favorite) {
			// The toast text depends on whether addFavorite returned true.
			DialogUtils.showToast(FavoriteManager.addFavorite(videoId, videoName, videoIcon, "", videoUrl, videoType,
					Integer.valueOf(videoFee), createTime, "", "") ? "收藏成功" : "您已经收藏过此视频了");
		} else {
			showOperationPanal();
		}
	}

	private void showList() {
		// Opening a list stops the panel from auto-hiding, and emptyText shows a placeholder until
		// data arrives.
		autoHidePanel = false;
		listPanel.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText("正在加载...");
	}

	@Override
	public void onVideoSelected(VideoInfo videoInfo) {
		// A null selection, one without an id, or the channel already playing is ignored; any
		// other asks for confirmation first.
		if (videoInfo != null && videoInfo.getId() != null && videoInfo.getId().longValue() != videoId) {
			DialogUtils.showDialog("提示信息", "切换到【" + videoInfo.getName() + "】？", new VideoSwitchRunnable(this, videoInfo));
		}
	}

	@Override
	public void onPlayTimeSelected(LivePlayTime time) {
		// The confirmation's runnable receives the chosen time and the current videoId.
		DialogUtils.showDialog("提示信息", "节目【" + time.getName() + "】开始时提醒？", new LiveTimeRunnable(this, time, Long.valueOf(videoId)));
	}

	@Override
	public void finish() {
		// Dropping every pending message, the delayed 1001 included, keeps the handler from
		// touching views after closing.
		messageHandler.removeCallbacksAndMessages(null);
		progressPaused = true;
		adCountdownView = null;
		new ShareStopThread(this).start();
		// The detail report runs only if one has not been sent yet and the id is real.
		if (!playReported && videoId > 0) {
			new VideoDetailThread(this).start();
		}
		app().setLocationAllowed(true);
		// A local copy lets the thread release the core captured now, and finish is also reached
		// from onCreate while coreLib is still null.
		final CoreLib lib = coreLib;
		if (lib != null) {
			lib.setNeedRelease();
			// Release runs off the UI thread, and any Exception or Error it throws is swallowed so
			// closing still completes.
			new Thread() {
				public void run() {
					try {
						lib.release();
					} catch (Exception e) {
					} catch (Error e) {
					}
				}
			}.start();
		}
		super.finish();
	}
}

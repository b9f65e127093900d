/*
 * Hosts a video playback screen. onCreate reads a movie from the launching Intent, binds the views
 * and requests the movie details. initView fills the info panel, sets the episode grid and starts
 * playback from saved history or from the first episode. playVideo picks an episode and hands its
 * URL to playUrl, which rewrites the URL, checks the network and calls initPlayer to wire the
 * surface and control bar and start a PlayerThread. Fields such as playing, seekTime, portrait,
 * locked and scaleMode are shared with the handler, listener and thread objects built with this
 * activity, while onStop and finish save the position to PlayHistory.
 */
package cn.telbero.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.telbero.R;
import cn.telbero.YrtApp;
import cn.telbero.adapter.CommentAdapter;
import cn.telbero.adapter.movie.VideoAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.UserInfo;
import cn.telbero.bean.asys.MPlayTimeVo;
import cn.telbero.bean.asys.MVideo;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.asys.MovieInfo;
import cn.telbero.bean.asys.MovieInfoData;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;
import cn.telbero.cache.FavoriteManager;
import cn.telbero.cache.PlayHistory;
import cn.telbero.core.BaseActivity;
import cn.telbero.core.ServerConfig;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.utils.PrefsUtils;
import cn.telbero.utils.StatisticsUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.video.stream.CoreLib;

/**
 * 播放器
 */
public class MPlayerActivity extends BaseActivity{
	private ImageView coverImage;

	/**
	 * Either deserialized from the Intent's "movie" extra or built from its id, name and icon
	 * extras; initView later overwrites its name and icon with the server's values.
	 */
	private Movie movie;
	/**
	 * Key for the detail request, comments and PlayHistory; onCreate finishes the activity when it
	 * is below 1.
	 */
	private Long movieId;
	/**
	 * Episode list from the movie-info response; playVideo chooses from it and the episode grid
	 * shows it.
	 */
	List<MVideo> videos;
	
	/**
	 * URL of the current episode as rewritten by playUrl, later passed to player.readMedia in
	 * togglePlay.
	 */
	private String videoUrl;
	/**
	 * Id of the current episode, saved with the play position and used to highlight its grid cell.
	 */
	Long videoId;
	private MovieInfo movieInfo;

	
	//播放用的 
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	CoreLib player = null;
	/**
	 * Flipped by togglePlay and by the play button; decides whether the next tap pauses or
	 * resumes.
	 */
	boolean playing = false;
	private boolean portrait = true; // 竖向
	/**
	 * Selected tab index from 0 to 2, reapplied after rotating to portrait so the indicator keeps
	 * its tab at the new screen width.
	 */
	private int indicatorPosition = 0;

	View loadingView;

	ImageButton playButton = null;
	TextView currentTimeText = null;
	TextView totalTimeText = null;
	RelativeLayout controlBar;
	SeekBar progressBar = null;
	private TextView indicatorView;
	/**
	 * Set from PlayerIntentUtils.isStreamUrl; when true, playUrl takes the URL prefix from
	 * getCookie instead of getAccessKey, and initPlayer disables seeking and hides the
	 * current-time label.
	 */
	boolean isLocalFile = false;
	 
	ImageButton lockButton;
	View controlsView;
	/**
	 * Start offset passed to player.setTime; reset to 0 when moving on to a next episode and when
	 * new movie info arrives.
	 */
	long seekTime = 0;
	/**
	 * Toggled by the lock button, and cleared both when the portrait button is tapped and when the
	 * layout returns to portrait.
	 */
	boolean locked = false;
	long startTime = 0;
	long lastPosition = 0;
	/**
	 * Set only by startProgressThread, whose null check keeps a second timer thread from starting
	 * while this reference is held.
	 */
	Thread progressThread = null;
	/**
	 * Set when the user pauses with the play button and cleared when they resume with it.
	 */
	boolean pausedByUser = false;
	//UI stuff
	private LinearLayout topBar;
	private FrameLayout playerContainer;
	private View bottomPanel;
	private View headerView;
	private ImageView scaleIcon;
	/**
	 * In landscape, mode 2 fits the video's aspect ratio inside the screen, while mode 1 derives
	 * the size from dp-scaled values in resizeSurface.
	 */
	private int scaleMode = 2; // 缩放模式: 1 或 2
	private SensorManager sensorManager;
	private OrientationListener orientationListener;
	
	//视频详情
	private View infoView;
	private GridView episodeGrid;
	VideoAdapter episodeAdapter;
	
	private Button infoTab;
	private Button episodesTab;
	private Button commentsTab;
	
	private View commentsPanel;
	private ListView commentList;
	private TextView emptyCommentsText;
	private CommentAdapter commentAdapter;
	
	//电影信息
	private View directorView; //导演
	private List<Comments> comments;
	private EditText commentInput;
	private TextView titleText;
	private TextView actorText;
	private TextView yearText;
	private TextView directorText;
	private TextView areaText;
	private TextView introLabel;
	private TextView remarkText;
	private TextView hitCountText;
	private TextView roleLabel;
	
	/**
	 * Both handlers are built with this activity; hideHandler receives 1001 to hide the controls
	 * after three seconds, 3001 when the info response code is 8, and 7002 when no movie comes
	 * back.
	 */
	Handler uiHandler = new MPlayerEventHandler(this);
	Handler hideHandler = new CommentHandler(this);

	/**
	 * Filled by initView only when the server's column value is 3 to 5; the episodes tab uses it
	 * to choose the grid column count.
	 */
	private int columnSetting = -1;// 一行显示的个数, 3至5列, 否则为-1
	
	// 毫秒 => [hh:]mm:ss
	static String formatTime(long time)
	{
		long seconds = time / 1000;
		long hours = seconds / 3600;
		long minutes = seconds / 60 % 60;
		long secs = seconds % 60;
		String text = "";
		// Hours appear only when non-zero, so short videos show mm:ss; e.g. 3725000 ms gives 3725
		// s, 1 h, 2 min and 5 s and prints "01:02:05", while 65000 ms prints "01:05".
		if(hours > 0)
		{
			if(hours > 9)
			{
				text = hours + ":";
			}
			else
			{
				text = "0" + hours + ":";
			}
		}
		if(minutes > 9)
		{
			text = text + minutes + ":";
		}
		else
		{
			text = text + "0" + minutes + ":";
		}
		if(secs > 9)
		{
			return text + secs;
		}
		return text + "0" + secs;
	}
	
	private void setIndicatorPosition(int position)
	{
		indicatorPosition = position;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
		
		// The tab strip is split into three equal widths and the 3-pixel-high indicator is shifted
		// by 0, 1 or 2 of them; on a 1080-pixel-wide screen each tab is 360 and position 2 gets a
		// 720 left margin.
		int tabWidth = AppNavigator.getScreenWidth() / 3;
		if(lp == null)
		{
			lp = new RelativeLayout.LayoutParams(tabWidth, 3);
		}
		else
		{
			lp.width = tabWidth;
		}
		
		if(position == 0)
		{
			lp.setMargins(0, 0, 0, 0);
		}
		else if(position == 1)
		{
			lp.setMargins(tabWidth, 0, 0, 0);
		}
		else
		{
			lp.setMargins(tabWidth * 2, 0, 0, 0);
		}
		
		indicatorView.setLayoutParams(lp);
	}
	
	/**
	 * Sets the on-screen size of the video surface; width and height become the buffer size given
	 * to setFixedSize, and in landscape they are also the source for the aspect calculation.
	 */
	private void resizeSurface(int width, int height)
	{
		int sHeight = 0;
		int sWidth = 0;
		
		int[] wh = AppNavigator.getScreenSize();
		int dh = AppNavigator.dpToPx(this, 240.0F);
		
		// Portrait uses the full screen width and a fixed 240 dp height, matching the container
		// height set in onConfigurationChanged.
		if(portrait)
		{
			sHeight = dh;
			sWidth = wh[0];
		}
		else
		{
			// Landscape takes the longer screen side as the width, whichever order getScreenSize
			// reports.
			if(wh[0] > wh[1])
			{
				sWidth = wh[0];
				sHeight = wh[1];
			}
			else
			{
				sWidth = wh[1];
				sHeight = wh[0];
			}

			if(scaleMode == 2)
			{
				// Integer math keeps the aspect ratio: for a 1920x1080 source on a 1920x1000
				// screen, fitHeight is 1080, which exceeds 1000, so the width shrinks to
				// 1920*1000/1080 = 1777 and the height stays 1000; on a 1920x1200 screen the
				// height becomes 1080.
				int fitHeight = height * sWidth / width;
				if(fitHeight > sHeight) {
					sWidth = sWidth * sHeight / fitHeight;
				} else {
					sHeight = fitHeight;
				}
			}
			else
			{
				// Mode 1 converts the given sizes from dp to pixels, takes 96% of the width as the
				// height and 90% of the height as the width, then swaps them so the width ends up
				// the larger.
				int dpWidth = AppNavigator.dpToPx(this, width);
				int dpHeight = AppNavigator.dpToPx(this, height);
				sHeight = dpWidth * 96 / 100;
				sWidth = dpHeight * 9 / 10;
				
				if(sWidth <= sHeight) { // 调换
					int tmp=sWidth;
					sWidth=sHeight;
					sHeight=tmp;
				}
			}
		}
		
		ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
		
		// The buffer size is set here, separately from the layout size the view gets below.
		surfaceHolder.setFixedSize(width, height);
		
		lp.width = sWidth;
		lp.height = sHeight;
		
		surfaceView.setLayoutParams(lp);
		surfaceView.invalidate();
	}
	
	/**
	 * Registered on the holder the first time initPlayer runs.
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	/**
	 * Posts commentInput's text as a comment on this movie. Without a logged-in user it opens
	 * LoginActivity instead, and accounts with a qquid are refused while the qq_user_comment
	 * preference is non-zero.
	 */
	void submitComment( View v ){
		YrtApp yrtApp = (YrtApp) this.getApplication();
		UserInfo userInfo = yrtApp.getUserInfo();
		if( userInfo == null ){
			AppNavigator.openActivity( LoginActivity.class );
			return;
		}
		if( userInfo.getQquid() != null && PrefsUtils.getInt2( "qq_user_comment" ) != 0 )
		{
			DialogUtils.showDialog("操作提示", "第3方登录用户暂时不支持评论！");
			return;
		}
		String cmt = commentInput.getText().toString();
		if( TextUtils.isEmpty( cmt ) )
		{
			Toast.makeText(getBaseContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		AppNavigator.hideKeyboard(v);
		Map< String, Object > params = new HashMap< String, Object >();
		// The login token is sent only when it is non-empty; the movie id goes as a string, and
		// type and reload are fixed values.
		String token = UserInfo.getLoginToken();
		if( token != null && token.length() > 0 ) 
		{ 
			params.put("ltoken", token);  
		}
		params.put("id", "" + movieId);
		params.put("content", cmt);
		params.put("type", "4");
		params.put("reload", "2");
		Type listType = new CommentsTypeToken(this).getType();		
		requestWithUser("user/comments", params, listType );
	}
	
	
	// id为null时播放第1集; index为0播放该集, 否则播放其下一集
	void playVideo( Long id, int index) {
		// Nothing plays while the episode list is missing or empty.
		if(videos==null || videos.size()==0) {
			return;
		}
		
		MVideo v = null;
		// A match with index 0 keeps that episode; any other index takes the next one and resets
		// seekTime. An id that is not found, or a match on the last episode, leaves v null and
		// falls back to the first: with ids 11, 12, 13, id 12 with index 1 plays 13, and id 13
		// plays 11.
		if(id!=null) {
			for(int i=0;i<videos.size();i++) {
				v = videos.get(i);
				if(v.getId().longValue()==id.longValue()) {
					if(index==0) {
						 break;
					}
					if(videos.size() > i+1) {
						seekTime = 0;
						v = videos.get(i+1);
						break;
					}
				}
				v=null;
			}
		} else {
			v = videos.get(0);
		}
		if(v==null) {
			v = videos.get(0);
		}
		// videoId is set before playUrl so that the play report and the saved history refer to
		// this episode.
		videoId=v.getId();
		videoUrl = v.getUrl();
		playUrl(videoUrl);
	}
	
	void playUrl(String url)
	{
		int pathStart;
		// URLs under five characters after trimming are ignored, and the view is left unchanged.
		if(url == null || url.trim().length()<5)
		{
			return;
		}
		// Shows the loading view and hides the controls; onConfigurationChanged skips its layout
		// work while loading is visible.
		loadingView.setVisibility(View.VISIBLE);
		if(controlBar != null)
		{
			controlBar.setVisibility(View.GONE);
		}
		if(controlsView != null)
		{
			controlsView.setVisibility(View.GONE);
		}
		if(lockButton != null)
		{
			lockButton.setVisibility(View.GONE);
		}
		url = AppFileUtils.encodeUrlPath(url);
		this.videoUrl = url;
		pathStart = url.indexOf("/", 9);
		boolean finish = false;
		if(pathStart == -1)
		{
			Runtime.getRuntime().runFinalization();
			System.gc();
			finish();
			finish = true;
		}
		if(!finish)
		{
			// The prefix comes from the application's cookie or access key, depending on
			// isStreamUrl; rtmp, rtsp and UGC-server URLs keep their own host.
			isLocalFile = PlayerIntentUtils.isStreamUrl(url);
			YrtApp yrtApp = (YrtApp) getApplication();
			String bucketUrl = isLocalFile ? yrtApp.getCookie()
					: yrtApp.getAccessKey();
			if(bucketUrl != null)
			{
				if(!url.startsWith("rtmp://") && 
						!url.startsWith("rtsp://") && !url.startsWith(ServerConfig.getInstance().getUgcUrl()))
				{
					
					if(bucketUrl != null)
					{
						if(bucketUrl.endsWith("/"))
						{
							url = bucketUrl + url.substring(pathStart + 1);
						}
						else
						{
							url = bucketUrl + url.substring(pathStart);
						}
					}
				}
			}
			this.videoUrl = url;
			// Network type -1 shows a failure dialog and finishes. Type 0 on first launch waits on
			// a dialog handled by NetworkWarningListener; otherwise initPlayer runs at once.
			int type = NetworkUtils2.getNetworkType();
			if(type == -1)
			{
				DialogUtils.netConnLocalFail(getResources().getString(R.string.yrt_tip_net_network_unusual));
				finish();
			}
			else
			{
				// The play is reported whenever a network is present, before any warning dialog is
				// shown.
				StatisticsUtils.reportMoviePlay(movie, videoId);
				if(type == 0 && PrefsUtils.isFirstLaunch())
				{
					DialogUtils.netConnLocalNoWiFIMovie(this, getResources().getString(R.string.yrt_tip_net_network_vunusual), 
							false, new NetworkWarningListener( this ) );
				}
				else
				{
					initPlayer();
				}
			}
		}
	}

	/**
	 * TOUCH controls
	 */
	final void showControls()
	{
		// In portrait only the bottom control bar appears; landscape also shows the surface
		// controls and the lock button.
		if(portrait)
		{
			controlsView.setVisibility(View.GONE);
		}
		else
		{
			controlsView.setVisibility(View.VISIBLE);
			lockButton.setVisibility(View.VISIBLE);
		}	
		controlBar.setVisibility(View.VISIBLE);
		// Pending hide messages are removed first, so each call restarts the three-second timer
		// and an earlier tap cannot hide the controls early.
		hideHandler.removeMessages(1001);
		Message msg = hideHandler.obtainMessage();
		msg.what = 1001;
		hideHandler.sendMessageDelayed(msg, 3000);
	}
	
	void startProgressThread()
	{
		if(progressThread == null)
		{
			progressThread = new ProgressTimerThread(this);
			progressThread.start();
		}
	}
	
	/**
	 * doPlay or pause
	 */
	public final void togglePlay()
	{
		// Starting reloads the media from videoUrl and seeks to seekTime rather than resuming, and
		// stopping calls stop rather than pause. The icon change is posted with runOnUiThread, so
		// this may be called off the main thread.
		if(!playing)
		{
			player.readMedia(videoUrl);
			player.setTime(seekTime);
			runOnUiThread(new ShowPlayIconTask(this));
		}
		else
		{
			player.stop();
			runOnUiThread(new ShowPauseIconTask(this));
		}
		playing = !playing;
	}

	final void initPlayer(){
		// The holder and control views are set up only on the first call; later episodes reuse
		// them and only start a new PlayerThread.
		if(surfaceHolder == null)
		{
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setFormat(PixelFormat.RGBX_8888);
			surfaceHolder.addCallback(surfaceCallback);
			
			//初始化播放器UI控件
			controlBar = (RelativeLayout) findViewById(R.id.movie_controller_x);
			currentTimeText = (TextView) findViewById(R.id.txt_curr_time2);
			totalTimeText = (TextView) findViewById(R.id.txt_total_time2);
			playButton = (ImageButton) findViewById(R.id.movie_play_button);
			progressBar = (SeekBar) findViewById(R.id.movie_seek_bar);
			lockButton = (ImageButton) findViewById(R.id.lock_button);
			// The seek listener is attached only when isLocalFile is false on this first call, and
			// later calls do not revisit that choice.
			if(isLocalFile)
			{
				progressBar.setEnabled(false);
				currentTimeText.setVisibility(View.GONE);
			}
			else
			{
				currentTimeText.setVisibility(View.VISIBLE);
				progressBar.setEnabled(true);
				progressBar.setProgress(0);
				progressBar.setOnSeekBarChangeListener(new ProgressSeekListener( this ));
			}
		}
		YrtApp ytApp = (YrtApp) this.getApplication();
		// Location is disallowed while the player runs; onStop and finish set it back to true.
		ytApp.setLocationAllowed(false);
		PlayerThread pt = new PlayerThread(this);
		pt.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Any exception from pause is swallowed, so onPause still goes on to unregister the
		// sensor.
		if(player !=null)
		{
			try
			{
				player.pause();
			}
			catch(Exception e)
			{
				//
			}
		}
		
		// Paired with the registration in onResume, so orientation tracking runs only while the
		// activity is in the foreground.
		sensorManager.unregisterListener(orientationListener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	
		Sensor orientSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(orientationListener, orientSensor, SensorManager.SENSOR_DELAY_GAME);
		
		AppNavigator.setAppContext(this);
	}
	
	// 暂停播放并记录播放进度
	@Override
	public void onStop(){
		super.onStop();
		YrtApp tApp = (YrtApp) this.getApplication();
		tApp.setLocationAllowed( true );
		try
		{
			// Saves the current time and length under movieId and videoId, then marks the player
			// for release; unlike finish, the reference is kept.
			if(player != null)
			{
				player.pause();
				PlayHistory.savePlayTime( movieId, videoId, player.getTime(), player.getLength() );  // 备份
				player.setNeedRelease();
			}
		}
		catch(Exception e)
		{
			finish();
		}catch(Error e)
		{
			finish();
		}
	}
	
	/**
	 * 点击或滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Always returns false; touches on the surface go to the TouchListener set in onCreate.
		event.getAction();
		return false;
	}

	@Override
	public boolean viewOnClick(View v){
		// Only clicks the base class does not handle are processed here, and true is returned
		// either way.
		if(!super.viewOnClick(v)){
			int vId = v.getId();
			if (vId == R.id.btn_back) { // 返回
				finish();
			} else if (vId == R.id.lock_button) {
				if (locked) {
					locked = false;
					lockButton.setImageResource(R.drawable.lock);
				} else {
					locked = true;
					lockButton.setImageResource(R.drawable.unlock);
				}
			} else if (vId == R.id.orientation_portrait_btn) {
				locked = false;
				orientationListener.switchToPortrait();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if(vId == R.id.btn_submit_comment){ // 评论
				submitComment( v );
				
			}else if (vId == R.id.txt_switch_second5 || vId == R.id.header_view) {
				orientationListener.switchToLandscape();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
			} else if (vId == R.id.txt_switch_bak5  || vId == R.id.btn_scale) { // 拉伸或伸大: 放大正常切换
				// Both branches flip scaleMode and its icon, then recompute the surface from the
				// current screen size.
				if (scaleMode == 2) {
					scaleMode = 1;
					scaleIcon.setImageResource(R.drawable.scale2);
					int[] wh = AppNavigator.getScreenSize();
					resizeSurface(wh[0], wh[1]);
				} else {
					scaleMode = 2;
					scaleIcon.setImageResource(R.drawable.scale);
					int[] wh = AppNavigator.getScreenSize();
					resizeSurface(wh[0], wh[1]);
				}
				
			}else if (vId == R.id.movie_play_button) {//播放/暂停
				// This button uses pause and play on the current media, so the position is kept,
				// whereas togglePlay reloads from videoUrl.
				if (playing) {
					playing = false;
					pausedByUser = true;
					playButton.setImageResource(R.drawable.play);
					player.pause();
				} else {
					playing = true;
					pausedByUser = false;
					playButton.setImageResource(R.drawable.pause);
					player.play();
				}
			} else if (vId == R.id.btn_info) { // 信息单元
				infoView.setVisibility(View.VISIBLE);
				episodeGrid.setVisibility(View.GONE);
				commentsPanel.setVisibility(View.GONE);
				
				int tab1 = getBaseContext().getResources().getColor(R.color.white_alpha60);
				int tab2 = getBaseContext().getResources().getColor(R.color.white);
				infoTab.setTextColor(tab2);
				episodesTab.setTextColor(tab1);
				commentsTab.setTextColor(tab1);
				setIndicatorPosition(0);
				
			} else if (vId == R.id.btn_episodes) { // 节目单元
				infoView.setVisibility(View.GONE);
				episodeGrid.setVisibility(View.VISIBLE);
				commentsPanel.setVisibility(View.GONE);
				
				int tab1 = getBaseContext().getResources().getColor(R.color.white_alpha60);
				int tab2 = getBaseContext().getResources().getColor(R.color.white);
				infoTab.setTextColor(tab1);
				episodesTab.setTextColor(tab2);
				commentsTab.setTextColor(tab1);

				// The adapter is built on the first open; later opens reuse it and pass the
				// current videos, so a list loaded after that first open is shown.
				if (episodeAdapter == null) {
					episodeAdapter = new VideoAdapter(this, videos);
					if(movieInfo!=null) {
						episodeAdapter.setType(movieInfo.getType());
					}
					episodeAdapter.setColumns(columnSetting);
					// The column count is 3 with fewer than 3 episodes, else the server's 3 to 5
					// setting, else 4 below 500 pixels of width and 5 otherwise; e.g. 20 episodes,
					// no setting and a 480-pixel screen give 4.
					if(videos != null && videos.size() < 3) {
						episodeGrid.setNumColumns(3);
					}
					else if(columnSetting > 1){
						episodeGrid.setNumColumns(columnSetting);
					}
					else if(AppNavigator.getScreenWidth() < 500){
						episodeGrid.setNumColumns(4);
					}
					else{
						episodeGrid.setNumColumns(5);
					}
						
					episodeGrid.setAdapter(episodeAdapter);
					episodeGrid.setOnItemClickListener( new VideoItemClickListener( this ));
				} else {
					if( movieInfo!=null){
						episodeAdapter.setType(movieInfo.getType());
					}
					episodeAdapter.setColumns(columnSetting);
					if(videos != null && videos.size() < 3) {
						episodeGrid.setNumColumns(3);
					}
					else if(columnSetting > 1){
						episodeGrid.setNumColumns(columnSetting);
					}
					else if(AppNavigator.getScreenWidth() < 500){
						episodeGrid.setNumColumns(4);
					}
					else{
						episodeGrid.setNumColumns(5);
					}
					episodeAdapter.setVideos(videos);
				}
				
				episodeAdapter.setSelectedId(videoId);
				setIndicatorPosition(1);
			} else if (vId == R.id.btn_comments) { // 评论单元
				infoView.setVisibility(View.GONE);
				episodeGrid.setVisibility(View.GONE);
				commentsPanel.setVisibility(View.VISIBLE);
				int tab1 = getBaseContext().getResources().getColor(R.color.white_alpha60);
				int tab2 = getBaseContext().getResources().getColor(R.color.white);
				infoTab.setTextColor(tab1);
				episodesTab.setTextColor(tab1);
				commentsTab.setTextColor(tab2);
				// A missing or empty list shows the empty text instead of the list, but the
				// adapter is still created and set.
				if(comments == null || comments.size() == 0 ) {
					emptyCommentsText.setVisibility(View.VISIBLE);
					commentList.setVisibility(View.GONE);
				}else{
					emptyCommentsText.setVisibility(View.GONE);
					commentList.setVisibility(View.VISIBLE);
				}
				if(commentAdapter==null){
					commentAdapter = new CommentAdapter(this, comments);
				} else {
					commentAdapter.setComments(comments);
				}
				commentList.setAdapter( commentAdapter );
				setIndicatorPosition(2);
			}else if( vId == R.id.btn_fv2 ){
			    if( movieInfo != null )
			    {
    				// A false result is reported as already collected; with no movieInfo loaded
    				// the tap does nothing.
    				boolean result = FavoriteManager.addFavorite( movieInfo );
    				if(result)
    				{
    				    DialogUtils.showToast( "收藏成功" );
    				}
    				else
    				{
    				    DialogUtils.showToast( "您已经收藏过此影视了" );
    				}
			    }
			}
		}
		return true;
	}
	
	// 初始UI: 影视信息
	@Override
	public void initView(HttpResult data, boolean hasHead, int type){
		// Only type 1 results are handled, and a null result does nothing.
		if( type == 1 ){ // 影视信息及其他
			MovieInfoData movieInfoData = (MovieInfoData) data;
			if( movieInfoData != null ){
				Integer code = movieInfoData.getCode();
				// Code 8 sends 3001 to hideHandler and returns before any view is filled.
				if(code!=null && code==8) {
					hideHandler.sendEmptyMessage( 3001 );
					return;
				}
				Integer column = movieInfoData.getColumn();
				// Only 3, 4 or 5 are kept; any other value, including null, resets the setting to
				// -1.
				if(column!=null && column > 2 && column < 6) {
					columnSetting = column;
				} else {
					columnSetting = -1;
				}
				
				// videos is replaced even when movieInfo is null and 7002 is sent.
				movieInfo = movieInfoData.getMovie();
				videos = movieInfoData.getVideos();
				if( movieInfo ==null ) {
					hideHandler.sendEmptyMessage( 7002); //无影片
					return;
				}
				Page<Comments> page = movieInfoData.getComments();
				// Comments come from the paged field when present, and otherwise from the plain
				// list.
				if(page==null){
					comments = movieInfoData.getComment();
				} else {
					comments = page.getResult();
				}
				
				if( movie != null ){
					movie.setName( movieInfo.getName() );
					movie.setIcon( movieInfo.getIcon() );
				}
				titleText.setText( movieInfo.getName());
				ImageLoader.displayImage( movieInfo.getIcon(), coverImage, R.drawable.logo2);
				Integer viewType = movieInfo.getType();
				remarkText.setText( movieInfo.getRemark());
				String dire = movieInfo.getDirector();
				if(dire==null || dire.trim().length()==0) {
					dire="未知";
				}
				
				Integer hitNum = movieInfo.getHit();
				// A missing or zero hit count is shown as 1.
				if(hitNum==null || hitNum==0) {
					hitNum=1;
				}
				String hitString = null;
				// Counts above 10000 are shown in units of ten thousand with at most two decimals,
				// so 123456 becomes 12.35 plus the 万 suffix, while 10000 itself stays 10000.
				if( hitNum > 10000 ){
					double tmp = hitNum.doubleValue()/10000.00;
					DecimalFormat format = new DecimalFormat("#.##");
					hitString = format.format(tmp)+"万";
				} else {
					hitString = String.valueOf( hitNum );
				}
				hitCountText.setText( hitString );
				
				// Area codes 0 to 3 map to fixed names, null shows as unknown, and any other value
				// as 其它.
				Integer area = movieInfo.getArea();
				String areaname = null;
				if( area ==null){
					areaname = "未知";
				} else if (area == 0) {
					areaname = "内地";
				} else if (area == 1) {
					areaname = "港澳台";
				} else if (area == 2) {
					areaname = "日韩";
				} else if (area == 3) {
					areaname = "欧美";
				} else {
					areaname = "其它";
				}
				areaText.setText( areaname );
				directorText.setText( dire );
				
				Integer pubYear = movieInfo.getYear();
				// Missing years and years below 1000 show as unknown.
				if(pubYear==null || pubYear  < 1000 ) {
					yearText.setText("未知");
				}else {
					yearText.setText( String.valueOf( pubYear ));
				}
				
				if(episodeGrid != null)
				{
					// Uses the longer screen side, so 4 columns are set here only when both sides
					// are under 500 pixels.
					int[] wh = AppNavigator.getScreenSize();
					int num = wh[0];
					if(num < wh[1]) {
						num = wh[1];
					}
					if(num < 500) {
						episodeGrid.setNumColumns(4);
					}
				}
				String movieActor = movieInfo.getActor();
				actorText.setText( movieActor );

				// Type 3 relabels the role and description labels and always uses 4 columns; the
				// director-row visibility set in this branch is overwritten by the check below.
				if( viewType !=null && viewType == 3 ){
					if(episodeGrid != null)
					{
						episodeGrid.setNumColumns(4);
					}
					roleLabel.setText("主持：");
					introLabel.setText( "节目简介:" );
					String presenter = movieInfo.getDirector();
					if(presenter==null || presenter.trim().length()==0)
					{
						this.directorView.setVisibility(View.GONE);
					}
					else
					{
						this.directorView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					roleLabel.setText("主演：");
					introLabel.setText("剧情简介:");
				}
				
				// For types 2 and 3 the director row hides when the director was blank and became
				// 未知; every other case shows it.
				if( (viewType != null && (viewType == 2 || viewType == 3 )  && "未知".equals(dire) ) )
				{
					this.directorView.setVisibility(View.GONE);
				}
				else
				{
					this.directorView.setVisibility(View.VISIBLE);
				}
				
				//从上次播放时间开始播放
				MPlayTimeVo timeVo = PlayHistory.getPlayTime( movieId );
				// A saved position more than 10 from the total asks whether to resume and returns,
				// leaving playback to the two dialog tasks. A closer one plays the episode after
				// the saved one through playVideo with index 1, e.g. total 3000 and time 2995; no
				// history plays the first episode.
				seekTime = 0;
				if(timeVo!=null) {
					long currTime = timeVo.getTime();
					if((timeVo.getTotaltime()-currTime) > 10) { // 10秒以外
						DialogUtils.showDialog( "提示信息", "是否从上一次播放时间开始播放？", "是", "重新开始", 
								new UpdatePlayTimeTask( this, timeVo ), new ResetPlayTimeTask( this, timeVo ));
						return;
					}
					playVideo(timeVo.getVid(), 1);
				} else {
					playVideo(null, 0);
				}
						
			}

		}
	}
	
	@Override
	public void initViewList(List<?> data, boolean hasHead, int type)
	{
		// Type 2 replaces the comment list, shows it, clears the input and toasts success;
		// commentAdapter is used directly, so the comments tab must have created it first.
		if( type == 2 ){
			comments = (List<Comments>) data;
			commentAdapter.setComments( comments );
			commentList.setAdapter( commentAdapter );
			emptyCommentsText.setVisibility(View.GONE);
			commentList.setVisibility(View.VISIBLE);
			commentInput.setText(""); 
			DialogUtils.showToast( "评论成功!" );
		}
	}

	

	@Override
	public void finish()
	{
		YrtApp ytApp = (YrtApp) this.getApplication();
		ytApp.setLocationAllowed(true);
		try
		{
			// Saves progress as onStop does, then drops the player reference so later calls skip
			// this block.
			if(player != null)
			{
				player.pause();
				PlayHistory.savePlayTime( movieId, videoId, 
						player.getTime(), player.getLength() );  // 备份
				player.setNeedRelease();
				player = null;
			}
		}
		catch(Exception e)
		{
			// On failure the reference is cleared and finish runs again, which then skips the
			// player block and completes normally.
			player = null;
			finish();
			return;
		}
		catch(Error e)
		{
			player = null;
			finish();
			return;
		}
		// ReleaseThread starts only after the position is saved, then the activity finishes and
		// AppNavigator.startWorker runs.
		new ReleaseThread(this).start();
		super.finish();
		AppNavigator.startWorker();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Configuration changes while loading is shown leave the layout untouched.
		if(loadingView != null && loadingView.getVisibility() == View.VISIBLE)
		{
			return;
		}
		
    // Landscape hides the header, top bar, side controls, lock and bottom panel, lets the player
    // container fill the screen and switches to fullscreen; portrait restores them, fixes the
    // container at 240 dp to match resizeSurface and clears the lock.
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
        portrait = false;
        headerView.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
      }
    else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      {
      portrait = true;
      locked = false;
      headerView.setVisibility(View.VISIBLE);
      topBar.setVisibility(View.VISIBLE);
      controlsView.setVisibility(View.GONE);
      lockButton.setVisibility(View.GONE);
      bottomPanel.setVisibility(View.VISIBLE);
      playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppNavigator.dpToPx(this, 240.0F)));
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);  
      // The indicator is placed again because tab width is a third of the current screen width.
      setIndicatorPosition(indicatorPosition); 
      }
    
		// The surface is resized last, once portrait reflects the new orientation.
		int[] wh = AppNavigator.getScreenSize();
		resizeSurface(wh[0], wh[1]);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the screen on while this activity is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		Runtime.getRuntime().runFinalization();
		System.gc();//内存回收
		// If inflating the layout throws, the activity finishes and returns before any view
		// lookup.
		try{
			setContentView(R.layout.yrt_mplayer_x);
		}catch(Exception e){
			finish();
			AppNavigator.startWorker();
			Runtime.getRuntime().runFinalization();
			System.gc();
			return;
		}catch(Error e){
			finish();
			AppNavigator.startWorker();
			Runtime.getRuntime().runFinalization();
			System.gc();
			return;
		}
		
		AppNavigator.setAppContext(this);
		
		Intent intent = this.getIntent();
		if(intent == null)
		{
			this.finish();
			return;
		}
		
		// A serialized Movie extra takes priority; otherwise a Movie is built from the id, name
		// and icon extras, with the id defaulting to -1 so that a missing id finishes the activity
		// below.
		Object obj = intent.getSerializableExtra("movie");
		if(obj != null)
		{
			this.movie = (Movie) obj;
			movieId = movie.getId();
		}
		else
		{
			movie = new Movie();
			movieId = intent.getLongExtra("id", -1);
			String name = intent.getStringExtra("name");
			String icon = intent.getStringExtra("icon");
	    movie.setName(name);
	    movie.setIcon( icon );
		}
		if( movieId < 1 )
		{
			this.finish();
			return;
		}
		StatisticsUtils.reportMovieShow(movie);
		// Without a network the activity shows the failure dialog and finishes before any view is
		// bound.
		int netType = NetworkUtils2.getNetworkType();
		if(netType == -1)
		{
			DialogUtils.netConnLocalFail(getResources().getString(R.string.yrt_tip_net_network_unusual));
			finish();
			return;
		}
		// Created here because onResume and onPause register and unregister this listener with the
		// sensor manager.
		orientationListener = new OrientationListener(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		indicatorView = (TextView)findViewById(R.id.main_tab_indicator);

		setIndicatorPosition(0);
		
		infoTab = (Button) findViewById(R.id.btn_info);
		episodesTab = (Button) findViewById(R.id.btn_episodes);
		commentsTab = (Button) findViewById(R.id.btn_comments);
		
		playerContainer = (FrameLayout) findViewById(R.id.mplayer_controller);
		topBar = (LinearLayout) findViewById(R.id.header);
		controlsView = (View) findViewById(R.id.surface_controls);
		scaleIcon = (ImageView) controlsView.findViewById(R.id.btn_scale);
		
		headerView = findViewById( R.id.header_view);
		bottomPanel =  findViewById(R.id.mplayer_ctrl_panel);
		
		
		infoView = (View) findViewById(R.id.info_content);	
		titleText = (TextView) infoView.findViewById(R.id.txt_title);
		roleLabel = (TextView) infoView.findViewById(R.id.lb_actor);
		actorText = (TextView) infoView.findViewById(R.id.txt_actor);
		directorView = (View) infoView.findViewById(R.id.view_director);
		directorText = (TextView) infoView.findViewById(R.id.txt_director);
		areaText = (TextView) infoView.findViewById(R.id.txt_area);
		yearText = (TextView) infoView.findViewById(R.id.txt_year);
		coverImage = (ImageView) infoView.findViewById(R.id.img_cover);
		introLabel=(TextView) infoView.findViewById(R.id.txt_desc_label);
		remarkText =(TextView) infoView.findViewById(R.id.txt_desc);
		hitCountText =(TextView) infoView.findViewById(R.id.txt_hit_count);
		
		episodeGrid = (GridView) findViewById(R.id.episodes_view); // 节目
		if(AppNavigator.getScreenWidth() < 500) {
			episodeGrid.setNumColumns(4); // 一排4列
		}
		
		commentsPanel = (View) findViewById(R.id.comments_view);
		commentList = (ListView) commentsPanel.findViewById(R.id.lst_comments);
		emptyCommentsText=(TextView)commentsPanel.findViewById(R.id.txt_empty_comment); // 无评论

		loadingView = findViewById(R.id.player_loading);
		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		surfaceView.setOnTouchListener(new TouchListener(this));
		// 评论
		commentInput = (EditText) commentsPanel.findViewById(R.id.txt_comment); 
		commentInput.setOnEditorActionListener(new EditorActionListener( this )); // 键盘事件
		
		// The name from the Intent shows until initView replaces it with the server's title.
		if(movie.getName() != null){
			titleText.setText( movie.getName() );
		}
		//查询影片详细
    Type listType = new MovieInfoTypeToken(this).getType();
    // The detail request is tagged with type 1, the only type initView processes.
    requestWithType("mobile?reqNo=150002&id="+movieId, null, listType, 1);
	}

}

/*
 * Trimming screen for a local video. onCreate reads the url extra, gets the duration through
 * EncodeTools, writes it to endTimeView and adds a RangeSeekBar over 0 to duration with a
 * TimeDisplayListener. Playback uses a MediaPlayer that surfaceCreated creates, resetPlayback
 * rebuilds after completion, and surfaceDestroyed and finish release. Both save buttons parse the
 * start and end labels back into seconds; unless the whole clip is selected, they show a progress
 * dialog and start a cutting thread.
 */
package cn.telbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.image.CameraHelper;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ButtonUtils;
import cn.telbero.utils.DialogUtils;
import cn.telbero.widget.RangeSeekBar;

import com.media.tools.EncodeTools;
import com.media.tools.MediaInfo;

/**
 * 视频剪切界面
 */
public class VideoEditActivity extends Activity implements SurfaceHolder.Callback {

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private MediaPlayer mediaPlayer;
	/**
	 * Clip length in whole seconds; the save buttons compare it with the parsed end label to
	 * detect an untrimmed range.
	 */
	private int duration;

	String videoPath = null;
	Button playButton;
	/**
	 * Set true once start has been tried, and cleared on pause, completion, surface teardown and
	 * before cutting.
	 */
	boolean playing = false;
	TextView startTimeView;
	TextView endTimeView;

	protected Handler handler = new VideoEditHandler(this);

	/**
	 * Acts only when not playing. Failures in setDataSource or prepare are printed and start is
	 * still tried; a failed start closes the screen. playing is set true either way.
	 */
	private void startPlayback() {
		if (!playing) {
			try {
				mediaPlayer.setDataSource(videoPath);
				mediaPlayer.prepare();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				mediaPlayer.start();
			} catch (Exception e) {
				finish();
			}
			playing = true;
		}
	}

	/**
	 * The clip has played to its end: the next play starts over on a new player, once the
	 * listener has released this one.
	 */
	static void resetPlayback(VideoEditActivity activity) {
		activity.playing = false;
		// The new player is bound to the same holder with a fresh completion listener, so the next
		// startPlayback sets the source on it; unlike surfaceCreated, no audio stream type is set
		// here.
		activity.mediaPlayer = new MediaPlayer();
		activity.mediaPlayer.setDisplay(activity.surfaceHolder);
		activity.mediaPlayer.setOnCompletionListener(new VideoEditCompletionListener(activity));
	}

	@Override
	public void finish() {
		// A null player, for example when onCreate exits early or surfaceDestroyed has already
		// run, throws here; the catch swallows it, so super.finish still runs.
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		} catch (Error e1) {
		} catch (Exception e2) {
		}
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// The shared CameraHelper path is cleared on back, as it is on cancel and on a new intent.
		CameraHelper.currentPhotoPath = null;
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		videoPath = intent.getStringExtra("url");
		// A missing or blank url closes the screen before any layout or surface is set up.
		if (videoPath == null || videoPath.trim().length() == 0) {
			finish();
			return;
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_video_play);

		surfaceView = (SurfaceView) findViewById(R.id.video_player);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		try {
			// setType is deprecated and ignored on newer platforms, so any failure here is
			// swallowed.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch (Exception | Error e) {
		}

		playButton = (Button) findViewById(R.id.playbutton);
		ButtonUtils.setupButton(playButton);

		startTimeView = (TextView) findViewById(R.id.starttime);
		endTimeView = (TextView) findViewById(R.id.endtime);
		MediaInfo mediaInfo;
		try {
			// Any exception or error while probing the file, or a null result, closes the screen.
			mediaInfo = EncodeTools.getInfo(videoPath);
		} catch (Exception | Error e) {
			finish();
			return;
		}
		if (mediaInfo == null) {
			finish();
			return;
		}

		AppNavigator.onActivityChanged(this);
		// The duration is truncated to int and treated as seconds. For example, 125 gives "2:05".
		duration = (int) mediaInfo.getDuration();
		int minute = duration / 60;
		if (minute > 0) {
			endTimeView.setText(minute + ":" + String.format("%02d", duration % 60));
		} else {
			endTimeView.setText("0:" + String.format("%02d", duration % 60));
		}
		// The save buttons read the chosen range from startTimeView and endTimeView, not from this
		// bar.
		RangeSeekBar rangeBar = new RangeSeekBar(0, duration, this);
		rangeBar.setOnRangeChangeListener(new TimeDisplayListener(this));

		CameraHelper.currentPhotoPath = null;
		((ViewGroup) findViewById(R.id.seekarea)).addView(rangeBar);
	}

	@Override
	public void onNewIntent(Intent intent) {
		CameraHelper.currentPhotoPath = null;
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppNavigator.onActivityChanged(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player is built only once the surface exists, because setDisplay needs the holder;
		// playback starts right away.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.setOnCompletionListener(new VideoEditCompletionListener(this));
		startPlayback();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this the field is null, so a click on the play button does nothing until a new
		// surface is created.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playing = false;
	}

	public boolean viewOnClick(View vView) {
		boolean b = false;
		int id = vView.getId();
		if (id == R.id.playbutton) {
			if (mediaPlayer != null) {
				if (playing) {
					playing = false;
					playButton.setBackgroundResource(R.drawable.video_play_button);
					mediaPlayer.pause();
				} else {
					playButton.setBackgroundResource(R.drawable.video_pause_button);
					startPlayback();
				}
			}
			b = true;
		} else if (id == R.id.feedcancelbtn) {
			CameraHelper.currentPhotoPath = null;
			finish();
			b = true;
		} else if (id == R.id.cutsaved) {
			if (playing) {
				playing = false;
				playButton.setBackgroundResource(R.drawable.video_play_button);
				mediaPlayer.pause();
			}
			String startTimeStr = startTimeView.getText().toString();
			String endTimeStr = endTimeView.getText().toString();
			// Labels are m:ss. Removing the colon and splitting by 100 gives seconds: 2:05 becomes
			// 205, then 2*60+5 = 125.
			int startTime = Integer.parseInt(startTimeStr.replace(":", ""));
			int endTime = Integer.parseInt(endTimeStr.replace(":", ""));
			startTime = startTime / 100 * 60 + startTime % 100;
			endTime = endTime / 100 * 60 + endTime % 100;
			// A range of 0 to the full duration needs no cut, so the screen just closes.
			if (startTime == 0 && endTime == duration) {
				finish();
				return true;
			}
			DialogUtils.showProgressDialog(false, "正在剪切...");
			// The cut runs on its own thread, after the progress dialog is shown.
			new VideoCutThread(this, startTime, endTime).start();
			b = true;
		} else if (id == R.id.cutandsaved) {
			if (playing) {
				playing = false;
				playButton.setBackgroundResource(R.drawable.video_play_button);
				mediaPlayer.pause();
			}
			String startTimeStr = startTimeView.getText().toString();
			String endTimeStr = endTimeView.getText().toString();
			int startTime = Integer.parseInt(startTimeStr.replace(":", ""));
			int endTime = Integer.parseInt(endTimeStr.replace(":", ""));
			startTime = startTime / 100 * 60 + startTime % 100;
			endTime = endTime / 100 * 60 + endTime % 100;
			if (startTime == 0 && endTime == duration) {
				finish();
				return true;
			}
			DialogUtils.showProgressDialog(false, "正在剪切...");
			// Parsing is the same as for cutsaved; only the worker differs,
			// VideoCutWithCacheThread instead of VideoCutThread.
			new VideoCutWithCacheThread(this, startTime, endTime).start();
			b = true;
		}
		// Returns false for ids not handled here.
		return b;
	}
}

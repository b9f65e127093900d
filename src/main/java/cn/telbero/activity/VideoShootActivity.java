/*
 * Video recording screen. The record button toggles a VideoRecorder built over the layout's
 * MySurfaceView; starting resets elapsedSeconds and the time label and launches a ShootTickThread.
 * stopRecording restores the idle look and stops the recorder. Back, pause, cancel and save each
 * call it only while recording is set.
 */
package cn.telbero.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.camera.CameraController;
import cn.telbero.camera.MySurfaceView;
import cn.telbero.camera.VideoRecorder;
import cn.telbero.utils.DialogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频拍摄界面
 */
public class VideoShootActivity extends Activity {

	private VideoRecorder recorder = null;

	private ImageView recordButton;
	/**
	 * Every stop path checks this first and stopRecording clears it, so each recording is stopped
	 * once.
	 */
	boolean recording = false;
	/**
	 * Reset to 0 at each start.
	 */
	int elapsedSeconds = 0;
	TextView timeView;
	protected Handler handler = new ShootTimerHandler(this);

	/**
	 * The flag and UI are reset before the recorder stops, so they change even if the stop throws;
	 * collectStreamTypes runs in finally either way.
	 */
	final void stopRecording() {
		recording = false;
		timeView.setTextColor(getResources().getColor(R.color.notify_bg));
		recordButton.setImageResource(R.drawable.record_button);
		try {
			recorder.stopRecording();
		} finally {
			try {
				collectStreamTypes();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Reads the static STREAM_* constants of AudioManager; the collected list is not used further.
	private static void collectStreamTypes() {
		try {
			Field[] fields = AudioManager.class.getFields();
			List<Integer> streamTypes = new ArrayList<Integer>(fields.length);
			for (Field field : fields) {
				if (field.getName().startsWith("STREAM_") && Modifier.isStatic(field.getModifiers())
						&& field.getType() == int.class) {
					try {
						streamTypes.add((Integer) field.get(null));
					} catch (IllegalArgumentException e) {
						// Ignore
					} catch (IllegalAccessException e) {
						// Ignore
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// Recording is stopped after the default back handling has begun closing the screen.
		super.onBackPressed();
		if (recording)
			stopRecording();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_video_shoot);

		recordButton = (ImageView) findViewById(R.id.imagerecordbutton);
		timeView = (TextView) findViewById(R.id.titletext);
		MySurfaceView surfaceView = (MySurfaceView) findViewById(R.id.surface);
		try {
			// A failed setup only prints the error and leaves recorder null; a later start then
			// throws, and the catch closes the screen with a dialog.
			recorder = new VideoRecorder(CameraController.getInstance(), surfaceView, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (recording) {
			stopRecording();
		}
	}

	public boolean viewOnClick(View vView) {
		int id = vView.getId();
		boolean b = false;
		if (id == R.id.imagerecordbutton) {
			if (!recording) {
				// The flag and UI are set before starting, so if the recorder or tick thread
				// fails, the catch below closes the screen.
				recording = true;
				elapsedSeconds = 0;
				timeView.setText("00:00");
				recordButton.setImageResource(R.drawable.record_button_shutdown);
				try {
					recorder.startRecording(true);
					new ShootTickThread(this).start();
				} catch (Exception e) {
					e.printStackTrace();
					this.finish();
					DialogUtils.showDialog("视频拍摄出现异常", new EmptyRunnable(this));
				} finally {
					try {
						collectStreamTypes();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				stopRecording();
			}
			b = true;
		} else if (id == R.id.feedcancelbtn) {
			if (recording) {
				stopRecording();
			}
			finish();
			b = true;
		} else if (id == R.id.savevideobtn) {
			if (recording) {
				stopRecording();
			}
			// Save reports RESULT_OK to the caller and returns false for this id, unlike the other
			// buttons.
			setResult(Activity.RESULT_OK);
			finish();
		}
		return b;
	}

}

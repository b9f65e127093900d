/*
 * Records video from the shared camera into temp files. startRecording stops the preview, unlocks
 * the camera and gives it to a new MediaRecorder set up with a high-quality profile, the chosen
 * preview size, 20 fps and a fixed bit rate, then starts recording. stopRecording stops and frees
 * that recorder, locks the camera again and adds the elapsed time. A one-permit semaphore is taken
 * on start and returned only by stopRecording when a recorder exists, so a new start blocks until
 * the previous recording has been stopped.
 */
package cn.telbero.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import cn.telbero.image.CameraHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

public final class VideoRecorder {
	
	private boolean paused = false;
	private long recordStartTime;
	private boolean recording = false;
	/**
	 * Output path of each started segment. clearTempFiles deletes these files.
	 */
	private List<String> tempFiles = new ArrayList<>();
	/**
	 * Total recorded milliseconds across segments. It grows on each stop made while not paused.
	 */
	private int elapsedMillis = 0;
	private CameraController cameraController = null;
	private SurfaceView surfaceView = null;
	private MediaRecorder recorder = null;
	@SuppressWarnings("unused")
	Activity activity = null;
	/**
	 * Held from the start of startRecording until stopRecording frees the recorder.
	 */
	private final Semaphore recorderLock = new Semaphore(1);

	public VideoRecorder(CameraController cameraController, SurfaceView view, Activity activity) {
		this.cameraController = cameraController;
		this.surfaceView = view;
		this.activity = activity;
		clearTempFiles();
	}

	/**
	 * Deletes earlier output files and resets the flags and counters. The constructor calls it
	 * while the list is still empty.
	 */
	private void clearTempFiles() {
		for (String tmpFile : tempFiles) {
			File file = new File(tmpFile);
			if (file.exists()) {
				file.delete();
			}
		}
		tempFiles = new ArrayList<>();
		recording = false;
		elapsedMillis = 0;
		paused = false;
	}

	@SuppressWarnings("deprecation")
	public void stopRecording() {
		if (!paused) {
			// Example: a start at 10,000 ms and a stop at 12,500 ms adds 2,500 to elapsedMillis.
			elapsedMillis = (int) (elapsedMillis + (new Date().getTime() - recordStartTime ));
			recordStartTime = 0;
		}
		recording = false;
		if (recorder != null) {
			try {
				// Each cleanup step has its own try, so a failing stop still lets reset, release
				// and the camera relock run.
				recorder.setPreviewDisplay(null);
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				recorder.reset();
				recorder.release();
				recorder = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Gives camera access back to this process before locking it. The semaphore is
				// released last, so a waiting start sees the camera relocked.
				cameraController.getCamera().reconnect();
			} catch (Exception e) {
			}
			cameraController.getCamera().lock();
			recorderLock.release();
		}
	}

	@SuppressWarnings("deprecation")
	public void startRecording(boolean sourceCamera) {
		if (!paused) {
			recorderLock.acquireUninterruptibly();
			cameraController.getCamera().stopPreview() ;
			recorder = new MediaRecorder();
			Camera camera = cameraController.getCamera() ;
			// The camera must be unlocked before MediaRecorder.setCamera can use it. stopRecording
			// locks it again.
			camera.unlock();
			recorder.setCamera(camera);
			// The back camera gets a 90-degree hint, matching the preview rotation. Other cameras
			// get 270.
			if (cameraController.isBackCamera()) {
				recorder.setOrientationHint(90);
			} else {
				recorder.setOrientationHint(270);
			}
			Size size = cameraController.getPreviewSize();

			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			// The profile is applied first, then the size, frame rate and bit rate set below
			// replace its values.
			recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

			if (size != null) {
				recorder.setVideoSize(size.width, size.height);
			} else {
				recorder.setVideoSize(640, 480);
			}

			recorder.setVideoFrameRate(20);
			recorder.setVideoEncodingBitRate(838860);

			String path = CameraHelper.prepareTempFile("0.mp4") ;
			recorder.setOutputFile(path);
			tempFiles.add(path);
			recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
			try {
				recorder.prepare();
			} catch (Exception e) {
				// A failed prepare runs stopRecording, which frees the recorder and releases the
				// semaphore taken above.
				e.printStackTrace();
				try {
					stopRecording();
				} catch (Exception e2) {
				}
				return;
			}
			try {
				recorder.start();
			    recording = true;
			    recordStartTime = new Date().getTime();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// retry once before giving up
					if (sourceCamera) {
						// When sourceCamera is true, the recorder is torn down and startRecording
						// runs again with false. A second start failure then only stops the
						// recording.
						stopRecording();
						startRecording(false);
					} else {
						stopRecording();
					}
				} catch (Exception e2) {
				}
			}
		}
	}
}

/*
 * Holds one shared camera for a preview surface. openCamera opens the camera whose facing matches
 * cameraFacing, chooses a preview size, rotates the display by 90 degrees and binds it to the
 * given holder. restartPreview and release then act on that camera, and getCamera and
 * getPreviewSize pass the camera and the chosen size to the recorder. openCamera has to run first,
 * because the other methods use the camera field it sets.
 */
package cn.telbero.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraController {
	
	/**
	 * Null until openCamera picks a size. If the device rejects that size, this becomes the size
	 * the camera already reports.
	 */
	private Size previewSize = null;
	/**
	 * Compared against CameraInfo.facing when a camera is opened. isBackCamera treats the value 0
	 * as the back camera.
	 */
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	private Camera camera = null;
	private static CameraController instance = null;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@SuppressWarnings("deprecation")
	public void openCamera(SurfaceHolder holder) {
		// API level 9 added per-camera info. Older devices only get the default camera from
		// Camera.open().
		if (Build.VERSION.SDK_INT >= 9) {
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				CameraInfo info = new CameraInfo();
				Camera.getCameraInfo(i, info);
				if (info.facing == cameraFacing) {
					camera = Camera.open(i);
					break;
				}
			}
		} else {
			camera = Camera.open();
		}
		// If no camera has the wanted facing, camera stays null and nothing is configured.
		if (camera == null) {
			return;
		}
		Parameters parameters = camera.getParameters();
		int width = 640;
		int height = 480;
		try {
			List<String> modes = parameters.getSupportedFocusModes();
			if (modes.contains(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			List<Size> supportSizes = parameters.getSupportedPreviewSizes();
			if (supportSizes != null) {
				// prefer the first size no wider than 800
				for (Size size : supportSizes) {
					// Example: with sizes 1280x720, 800x600 and 640x480 listed in that order,
					// 800x600 is picked, because 1280 is over the limit.
					if (size.width > 0 && size.width <= 800) {
						width = size.width;
						previewSize = size;
						break;
					}
				}
				if (previewSize != null) {
					width = previewSize.width;
					height = previewSize.height;
				} else {
					// otherwise take the last size wider than 800
					for (int i = supportSizes.size() - 1; i >= 0; i--) {
						// Example: with only 1920x1080 and 1280x720 listed, the scan starts from
						// the end and picks 1280x720.
						Size size = supportSizes.get(i);
						int tmp = size.width;
						if (tmp > 800) {
							previewSize = size;
							break;
						}
					}
					if (previewSize != null) {
						width = previewSize.width;
						height = previewSize.height;
					} else {
						width = 640;
						height = 480;
					}
				}
			} else {
				width = 640;
				height = 480;
			}
			// The preview is turned 90 degrees. VideoRecorder sets a matching orientation hint for
			// the back camera.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			
		} catch (IOException ioe) {
			// If binding the holder fails, the camera is released and the field is left null, so
			// getCamera then returns null.
			camera.release();
			camera = null;
			return;
		}
		try {
			// If the device rejects the chosen size, the size the camera already reports is read
			// back, stored as previewSize and set again.
			parameters.setPreviewSize(width, height);
		    camera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
			previewSize = camera.getParameters().getPreviewSize();
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			camera.setParameters(parameters);
		}
	}
	
	public Size getPreviewSize() {
		return previewSize;
	}
	
	public void release() {
		camera.stopPreview();
		camera.release();
		camera = null;
	}
	
	public void restartPreview() {
		camera.stopPreview();
		camera.startPreview();
	}
	
	public boolean isBackCamera() {
		return cameraFacing == 0;
	}
	
	public Camera getCamera() {
		return camera;
	}
	
	/**
	 * Creates the shared controller on first use. MySurfaceView and the recorder's callers all
	 * reach this one instance.
	 */
	public static CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}
}

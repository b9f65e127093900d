/*
 * Surface view that drives the shared CameraController from its own surface lifecycle. Creating
 * the surface opens the camera on this holder, each size or format change restarts the preview,
 * and destroying the surface releases the camera.
 */
package cn.telbero.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public MySurfaceView(Context context) {
		super(context);
		registerCallback();
	}

	public MySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerCallback();
	}

	public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerCallback();
	}

	/**
	 * Every constructor registers the view as its own holder callback, so the lifecycle methods
	 * below run no matter which constructor the layout uses.
	 */
	private void registerCallback() {
		this.getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		CameraController.getInstance().restartPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		CameraController.getInstance().openCamera(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		CameraController.getInstance().release();
	}

}

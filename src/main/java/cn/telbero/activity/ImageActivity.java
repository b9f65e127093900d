/*
 * Shows one image, loaded from the URL in the img extra, in a window without a title bar. It
 * closes on viewOnClick, or when a drag ends at an edge. DragImageView reports drags through
 * onDrag, and the state and edge codes it passes drive the edgeReached and dragging flags.
 */
package cn.telbero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import cn.telbero.R;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;
import cn.telbero.widget.DragImageView;
import cn.telbero.widget.DragListener;

public class ImageActivity extends Activity implements DragListener {
	
	int screenWidth, screenHeight;
	DragImageView imageView;
	int scrollState;
	int visibleTop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		} else {
			super.onCreate(savedInstanceState);
			
			// Called before setContentView, because Android requires window features to be
			// requested before content is added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_image);
			
			String url = intent.getStringExtra("img");
			// A null or blank URL closes the screen.
			if (url == null || url.trim().length() == 0) {
				finish();
			} else {
				int[] sizes = AppNavigator.getScreenSize();
				screenWidth = sizes[0];
				screenHeight = sizes[1];
				
				imageView= (DragImageView) findViewById(R.id.image);
				imageView.setDragListener(this);
				
				ImageLoader.displayImage(url, imageView);
				
				imageView.setActivity(this);
				layoutObserver = imageView.getViewTreeObserver();
				layoutObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
			}
		}
	}

	public void viewOnClick(View v) {
		finish();
	}

	private ViewTreeObserver layoutObserver;
	private boolean edgeReached = false;
	private boolean dragging = false;
	
	/**
	 * State 0 ends a drag and state 5 starts one. An edge below 2 marks an edge as reached, and
	 * any other edge except 9 clears that mark. Edge 9 finishes only when an edge was reached and
	 * no drag is in progress, for example edge 0 followed by state 0 with edge 9; otherwise it
	 * just resets dragging.
	 */
	@Override
	public final void onDrag(int state, int edge) {
		if (state == 0) {
			dragging = false;
		} else if (state == 5) {
			dragging = true;
		}
		
		if (edge < 2) {
			edgeReached = true;
		} else if (edge == 9) {
			if (edgeReached && !dragging) {
				finish();
			} else {
				dragging = false;
			}
		} else {
			edgeReached = false;
		}
		
	}

}

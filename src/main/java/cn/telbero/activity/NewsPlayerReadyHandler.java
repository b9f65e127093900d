/*
 * Handler for the player setup results. Code 8002 means Vitamio is ready: it clears the
 * update-ignore flag, marks navigation initialized, closes the dialog and starts the video at
 * startTime. Code 8003 closes the dialog and falls back to openPlayerActivity. These are the codes
 * NewsPlayerInitTask, NewsInitWatchdogThread and NewsPlayerFailListener send to the activity's
 * playHandler.
 */
package cn.telbero.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import cn.telbero.YrtApp;
import cn.telbero.utils.AppFileUtils;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;

final class NewsPlayerReadyHandler extends Handler {
	
	final NewsVtmPlayerActivity activity;
	NewsPlayerReadyHandler(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}

    @Override
    public final void handleMessage(Message msg) {
    	if (msg.what == 8002) {
    		((YrtApp)activity.getApplication()).setIgnoreUpdate(false);
    		AppNavigator.markInitialized();
			DialogUtils.closeDialog();
			
			Runtime.getRuntime().runFinalization();
			System.gc();
						
			if (activity.videoView != null) {
				activity.videoView.setPlayable(true);
				
				// The stored video URL is path-encoded before Uri.parse.
				String realUrl = AppFileUtils.encodeUrlPath(activity.videoUrl);
				// With the controls shown, the view is detached, given its URI and reattached at
				// index 0 with its saved layout parameters. Otherwise the view is resized in place
				// before the URI is set.
				if (activity.controlsShown) {
					activity.savedLayoutParams = activity.videoView.getLayoutParams();
										
					ViewGroup vp = (ViewGroup)(activity.videoView.getParent());
					if(vp != null)					
						vp.removeView(activity.videoView);
					
					activity.videoView.setVideoUri(Uri.parse(realUrl));
					activity.videoView.seekTo(activity.startTime);
					
					if(vp != null)
						vp.addView(activity.videoView, 0, activity.savedLayoutParams);
				} else {
					activity.resizeVideo();
					
					activity.videoView.setVideoUri(Uri.parse(realUrl));
					activity.videoView.seekTo(activity.startTime);
				}
			}
		} else if (msg.what == 8003) {
			DialogUtils.closeDialog();
	        activity.openPlayerActivity();
		}
    }
};

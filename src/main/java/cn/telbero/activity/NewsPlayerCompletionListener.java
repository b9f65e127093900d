/*
 * Playback-completion listener for the news player. Off Wi-Fi, or when the "wifi" preference is 1,
 * it runs finalization and GC and closes the activity. Otherwise it stops playback, rewinds the
 * seek bar and shows the loading view.
 */
package cn.telbero.activity;

import android.net.ConnectivityManager;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.utils.NetworkUtils2;
import cn.telbero.utils.PrefsUtils;

final class NewsPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	final NewsVtmPlayerActivity activity;
	NewsPlayerCompletionListener(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {	
		int type = NetworkUtils2.getNetworkType();
    	// Any network type other than Wi-Fi, including no connection, takes the finishing path.
    	if (type != ConnectivityManager.TYPE_WIFI) {
    		Runtime.getRuntime().runFinalization();
    		System.gc();
    		
    		activity.finish();
    	} else if (PrefsUtils.getInt2("wifi") == 1) {
    		Runtime.getRuntime().runFinalization();
    		System.gc();

    		activity.finish();
    	} else {
    		activity.videoView.destroyDrawingCache();
    		activity.videoView.stopPlayback();
    		
    		// The reset runs when there is no seek bar or its progress is above 0. A seek bar
    		// already at 0 is left as is, and so is the loading view.
    		if (activity.seekBar == null || activity.seekBar.getProgress() > 0) {
                if (activity.seekBar != null)
                    activity.seekBar.setProgress(0);
            
                if (activity.loadingView != null)
                    activity.loadingView.setVisibility(View.VISIBLE);
    		}
    	}
	}

}

/*
 * Background task that prepares the news player. It resets the activity's started flag and start
 * time, launches the watchdog, and halts any current playback. It then initializes Vitamio and, on
 * success, marks the activity started and sends 8002 to playHandler. On an exception it calls
 * openPlayerActivity.
 */
package cn.telbero.activity;

import android.os.AsyncTask;

import cn.telbero.utils.DialogUtils;

import io.vov.vitamio.Vitamio;

final class NewsPlayerInitTask extends AsyncTask<Object, Object, Object> {
	
	final NewsVtmPlayerActivity activity;
	
	NewsPlayerInitTask(NewsVtmPlayerActivity totalActivity) {
		activity = totalActivity;
	}

	@Override
    protected final Object doInBackground(Object... arg0) {
   	 
		try {
			// started and lastTime must be set before the watchdog starts, or it could read a
			// stale start time and report a timeout at once.
			activity.started = false;
			activity.lastTime = System.currentTimeMillis() / 1000L;						
			new NewsInitWatchdogThread(this).start();
			
			if(activity.videoView != null) {
				activity.videoView.pausePlay(); //暂停播放
	    		activity.videoView.destroyDrawingCache();
	    		activity.videoView.stopPlayback();
			}
						
			Vitamio.initialize(activity.getApplicationContext());
			// Setting started ends the watchdog loop, so no 8003 timeout follows a successful
			// init.
			activity.started = true;
			activity.videoView.setPlayable(true);
			activity.playHandler.sendEmptyMessage(8002);
			
			
		} catch (Exception e) {
        	activity.openPlayerActivity();
		}
		
		return null;
    }
    
    @Override
	protected final void onPreExecute() {
		// The progress dialog shown here is closed when playHandler processes 8002 or 8003.
		DialogUtils.showProgressDialog(false);
	}


}

package cn.telbero.activity;

import android.os.Message;

final class NewsProgressThread extends Thread {
	final NewsVtmPlayerActivity activity;
	
	NewsProgressThread(NewsVtmPlayerActivity totalActivity) {
		activity = totalActivity;
	}
	
	@Override
	public final void run() {
		// Sends 4001 about once a second while not user-paused, until the player finishes.
		while (!activity.isFinishing()) {			
			if (!activity.userPaused) {
				Message msg = new Message();
				msg.what = 4001;
				activity.controlHandler.sendMessage(msg);
			}
			
			try {
				Thread.sleep(1000L);
			} catch(Exception e) {}
			
    	}
	}

}

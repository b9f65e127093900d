/*
 * Player error listener that runs finalization and GC, then sends what code 8003 to the activity's
 * playHandler.
 */
package cn.telbero.activity;

import io.vov.vitamio.MediaPlayer;

import cn.telbero.listener.PlayerErrorListener;

final class NewsPlayerFailListener implements PlayerErrorListener {
	final NewsVtmPlayerActivity activity;
	
	NewsPlayerFailListener(NewsVtmPlayerActivity totalActivity){
		activity = totalActivity;
	}

	@Override
	public final void failAndComplete(MediaPlayer mp) {
		// Exceptions and Errors from the GC calls are swallowed, so the 8003 message is still
		// sent.
		try {
			Runtime.getRuntime().runFinalization();
			System.gc();
		} catch(Exception e) {
		} catch(Error e) {}
		
    	activity.playHandler.sendEmptyMessage(8003);
	}

}

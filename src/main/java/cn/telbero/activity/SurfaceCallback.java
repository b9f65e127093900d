/*
 * Hands the activity's surface to its player each time the surface changes size or format, and
 * detaches it when the surface is destroyed. Both calls pass 0 as the first argument.
 */
package cn.telbero.activity;

import android.view.SurfaceHolder;

/**
 * Gives the movie player's surface to the streaming core while it exists.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
	final MPlayerActivity activity;

	SurfaceCallback(MPlayerActivity activity) {
		this.activity = activity;
	}

	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Only the activity's own holder counts, and nothing happens before the player exists.
		// surfaceCreated does nothing because surfaceChanged always follows creation with the real
		// size.
		if (holder.equals(activity.surfaceHolder) && activity.player != null) {
			activity.player.attachSurface(0, holder.getSurface(), activity, width, height);
		}
	}

	public final void surfaceCreated(SurfaceHolder holder) {
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (holder.equals(activity.surfaceHolder) && activity.player != null) {
			activity.player.detachSurface(0);
		}
	}
}

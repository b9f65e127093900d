/*
 * Callback that receives a Vitamio MediaPlayer through its failAndComplete method.
 */
package cn.telbero.listener;

import io.vov.vitamio.MediaPlayer;

public abstract interface PlayerErrorListener {
	public abstract void failAndComplete(MediaPlayer player);
}

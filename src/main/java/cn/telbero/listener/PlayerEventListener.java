/*
 * Two-method callback: onProgress gets a text and an int value, and onSeek gets a position.
 */
package cn.telbero.listener;

public abstract interface PlayerEventListener {
	public abstract void onProgress(String text, int value);

	public abstract void onSeek(int position);
}

/*
 * Callback for a cancellation with no arguments and for an error carrying a message string.
 */
package cn.telbero.listener;

public abstract interface ResultListener {
	public abstract void onCancel();

	public abstract void onError(String message);
}

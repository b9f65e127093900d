/*
 * Callback that receives an int code together with a message string.
 */
package cn.telbero.listener;

public abstract interface CodeListener {
	public abstract void onCode(int code, String message);
}

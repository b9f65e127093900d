/*
 * Single-method callback with no arguments, called through onReady.
 */
package cn.telbero.listener;

public abstract interface SignalListener {
	public abstract void onReady();
}

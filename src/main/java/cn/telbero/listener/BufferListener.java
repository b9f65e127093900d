/*
 * Single-method callback that reports a buffered amount as an int.
 */
package cn.telbero.listener;

public abstract interface BufferListener {
	public abstract void onBuffer(int buffered);
}

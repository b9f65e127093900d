/*
 * Receives the running total of bytes written so far, not each increment.
 */
package cn.telbero.core;

public interface ProgressListener {
	public void onProgress(long bytesWritten);
}

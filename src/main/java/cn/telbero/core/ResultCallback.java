/*
 * Receives only the success or failure of a post, with no data.
 */
package cn.telbero.core;

public interface ResultCallback {
	public void onSuccess();

	public void onFailure();
}

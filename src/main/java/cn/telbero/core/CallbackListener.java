/*
 * Marker interface that adds nothing to ProgressListener.
 */
package cn.telbero.core;

public interface CallbackListener extends ProgressListener {
	
}

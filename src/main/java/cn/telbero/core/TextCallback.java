/*
 * Progress listener that also receives text messages, a long progress value and error strings.
 */
package cn.telbero.core;

public interface TextCallback extends ProgressListener {

	public void onMessage(String message) ;
	
	public void onProgress2(long progress) ;
	
	public void onError(String error) ;
	
}

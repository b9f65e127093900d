/*
 * Actions an image page triggers from gestures: the previous page, the next page, or toggling the
 * controls.
 */
package cn.telbero.fragment.news;

public interface ImageSwipeCallback {

	void showPrevious();
	
	void showNext();
	
	void toggleControls();
}

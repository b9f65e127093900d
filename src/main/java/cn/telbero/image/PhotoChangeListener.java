/*
 * Called by PhotoGridAdapter after a tap adds or removes a selected path.
 */
package cn.telbero.image;

/**
 * 选中的照片或视频有变化
 */
public interface PhotoChangeListener {
	void onSelectionChanged();
}

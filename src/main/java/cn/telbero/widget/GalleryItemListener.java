/*
 * Single-method callback that lets the implementer react to a gallery click by the item's
 * position.
 */
package cn.telbero.widget;

/**
 * 横向画廊中第position项被点击
 */
public interface GalleryItemListener {
	void onItemClick(int position);
}

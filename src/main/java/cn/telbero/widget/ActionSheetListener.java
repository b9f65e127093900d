/*
 * Callback for a chosen action-sheet item. The cancel button never calls it.
 */
package cn.telbero.widget;

/**
 * 底部选项菜单的选择结果，which为选项序号
 */
public interface ActionSheetListener {
	void onActionSelected(int which);
}

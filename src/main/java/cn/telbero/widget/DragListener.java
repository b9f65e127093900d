package cn.telbero.widget;

/**
 * 图片拖动：state 5 拖动中、0 松开；edge 0 左边缘、1 右边缘、2 未到边缘、9 松开
 */
public interface DragListener {
	void onDrag(int state, int edge);
}

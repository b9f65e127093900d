package cn.telbero.widget;

/**
 * 滚轮选择确认后的结果
 */
public interface WheelChangeListener {
	void onWheelSelected(int index, String item);
}

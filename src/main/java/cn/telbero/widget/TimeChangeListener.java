package cn.telbero.widget;

/**
 * 区间选择变化，起止值为Integer
 */
public interface TimeChangeListener {
	void onTimeChanged(Object start, Object end);
}

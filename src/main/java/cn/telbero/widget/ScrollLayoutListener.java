package cn.telbero.widget;

/**
 * 引导页滑过最后一页
 */
public interface ScrollLayoutListener {
	void goToHome();
}

package cn.telbero.adapter.ugc;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC列表监听回调
 */
public interface UgcStateListener {

	/**
	 * UGC状态图标被点击
	 * 
	 * @param ugc
	 *            UGC实例
	 */
	void onCardClick(UgcInfo ugc);

	/**
	 * UGC列表项被点击
	 * 
	 * @param ugc
	 *            UGC实例
	 */
	void onStateClick(UgcInfo ugc);
}

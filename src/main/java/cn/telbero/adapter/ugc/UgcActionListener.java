package cn.telbero.adapter.ugc;

import cn.telbero.bean.ugc.UgcInfo;

/**
 * UGC监听接口
 */
public interface UgcActionListener {

	/**
	 * UGC选中回调
	 * 
	 * @param ugc
	 *            选中的UGC
	 */
	void onUgcSelected(UgcInfo ugc);

	/**
	 * UGC行为回调
	 * @param ugc UGC
	 * @param type 行为类型
	 */
	void onUgcAction(UgcInfo ugc, Integer type);

	/**
	 * UGC被点击
	 * 
	 * @param ugc
	 *            被点击的UGC
	 */
	void onClick(UgcInfo ugc);
}

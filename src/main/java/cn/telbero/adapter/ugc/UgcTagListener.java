package cn.telbero.adapter.ugc;

import cn.telbero.bean.ugc.UgcTag;

/**
 * 标签回调接口
 */
public interface UgcTagListener {

	/**
	 * 标签被选中
	 * 
	 * @param tag
	 *            被点击的标签
	 */
	void onTagSelected(UgcTag tag);
}

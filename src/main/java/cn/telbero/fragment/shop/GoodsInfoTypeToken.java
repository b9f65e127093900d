/*
 * Gson type token whose getType returns YrtGoodsInfo, used to parse the detail request's result.
 */
package cn.telbero.fragment.shop;

import cn.telbero.bean.YrtGoodsInfo;

final class GoodsInfoTypeToken extends com.google.gson.reflect.TypeToken<YrtGoodsInfo> {

	final GoodsInfoFragment fragment;

	GoodsInfoTypeToken(GoodsInfoFragment goodsinfofragment) {
		fragment = goodsinfofragment;
	}
}

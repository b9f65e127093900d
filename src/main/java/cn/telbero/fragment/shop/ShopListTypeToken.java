/*
 * Gson type token whose getType returns Page<YrtGoodsInfo>, keeping the generic argument that
 * erasure would otherwise drop.
 */
package cn.telbero.fragment.shop;

import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.bean.other.Page;

final class ShopListTypeToken extends com.google.gson.reflect.TypeToken<Page<YrtGoodsInfo>> {

	final ShopListFragment fragment;

	ShopListTypeToken(ShopListFragment shoplistfragment) {
		fragment = shoplistfragment;
	}
}

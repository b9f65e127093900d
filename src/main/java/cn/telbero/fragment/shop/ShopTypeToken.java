/*
 * Gson type token whose getType returns YrtShopIndexData, used to parse the cached grid data.
 */
package cn.telbero.fragment.shop;

import cn.telbero.bean.YrtShopIndexData;

final class ShopTypeToken extends com.google.gson.reflect.TypeToken<YrtShopIndexData> {

	final ShopFragment fragment;

	ShopTypeToken(ShopFragment shopfragment) {
		fragment = shopfragment;
	}
}

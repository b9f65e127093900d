/*
 * Gson type token whose getType returns ShopIndexData, used both to parse the cache and for the
 * request.
 */
package cn.telbero.fragment.shop;

import cn.telbero.bean.shop.ShopIndexData;

final class ShopIndexTypeToken extends com.google.gson.reflect.TypeToken<ShopIndexData> {

	final ShopIndexFragment fragment;

	ShopIndexTypeToken(ShopIndexFragment shopindexfragment) {
		fragment = shopindexfragment;
	}
}

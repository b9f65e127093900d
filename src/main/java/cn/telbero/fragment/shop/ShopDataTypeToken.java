/*
 * Gson type token whose getType returns YrtShopIndexData for each paged grid request.
 */
package cn.telbero.fragment.shop;

import cn.telbero.bean.YrtShopIndexData;

final class ShopDataTypeToken extends com.google.gson.reflect.TypeToken<YrtShopIndexData> {

	final ShopFragment fragment;

	ShopDataTypeToken(ShopFragment shopfragment) {
		fragment = shopfragment;
	}
}

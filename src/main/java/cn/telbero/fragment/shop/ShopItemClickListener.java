/*
 * Opens the goods tapped in ShopFragment's grid: the tapped position indexes the fragment's
 * current page result, and that YrtGoodsInfo is passed to home section 90041, so the page must
 * still hold the goods the grid shows.
 */
package cn.telbero.fragment.shop;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.utils.AppNavigator;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopFragment fragment;

	ShopItemClickListener(ShopFragment shopfragment) {
		fragment = shopfragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		AppNavigator.openHomeSectionWith(90041,
				(YrtGoodsInfo) fragment.page.getResult().get(i));
	}
}

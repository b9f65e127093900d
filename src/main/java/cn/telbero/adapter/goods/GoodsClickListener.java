/*
 * Handles a click on a goods row or cell by passing 90041 and the item captured at bind time to
 * AppNavigator.openHomeSectionWith. It is shared by GoodsAdapter and GoodsGridAdapter, so the
 * owner is typed as BaseAdapter.
 */
package cn.telbero.adapter.goods;

import android.view.View;

import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.utils.AppNavigator;

/**
 * 商品列表中的点击事件监听类
 */
final class GoodsClickListener implements View.OnClickListener {

	private final YrtGoodsInfo goods;
	final android.widget.BaseAdapter owner;

	GoodsClickListener(android.widget.BaseAdapter adapter, YrtGoodsInfo goods) {
		this.owner = adapter;
		this.goods = goods;
	}

	@Override
	public final void onClick(View paramView) {
		AppNavigator.openHomeSectionWith(90041, goods);
	}
}

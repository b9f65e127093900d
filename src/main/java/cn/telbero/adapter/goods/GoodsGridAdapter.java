/*
 * Grid form of the goods list built on BaseListAdapter, which holds the items and context used
 * here. CommonViewHolder.obtain takes the recycled view and a layout id and returns a holder whose
 * findView looks up child views. Clicks go through the same GoodsClickListener as in GoodsAdapter.
 */
package cn.telbero.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbero.adapter.BaseListAdapter;
import cn.telbero.adapter.CommonViewHolder;
import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

/**
 * 商品列表适配器
 */
public final class GoodsGridAdapter extends BaseListAdapter<YrtGoodsInfo> {

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param goods 商品列表
	 */
	public GoodsGridAdapter(Context context, List<YrtGoodsInfo> goods) {
		super(context, goods);
		this.context = context;
	}
	
	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, 2130903168);
		YrtGoodsInfo item = items.get(position);
		if(item == null) {
			return null;
		}
		View view = holder.getRootView();
		// Name, score, sell count and icon are bound as in GoodsAdapter's rows.
		TextView nameView = holder.findView(2131099991);
		nameView.setText(item.getName());
		TextView scoreView = holder.findView(2131099766);
		scoreView.setText(item.getScore() + "积分");
		TextView soldView = holder.findView(2131099930);
		soldView.setText("已兑" + item.getSell() + "份");
		// The view found by this id is handed straight to ImageLoader, so it must be an image
		// view.
		ImageLoader.displayImage(item.getIcon(), holder.findView(2131099846));
		view.setOnClickListener(new GoodsClickListener(this, item));
		return view;
	}
}

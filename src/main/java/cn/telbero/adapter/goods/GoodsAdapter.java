/*
 * Shows goods rows with a name, a "积分" score, an "已兑…份" sold count and an icon loaded through
 * ImageLoader, recycling rows through a GoodsViewHolder kept in each view's tag. updateGoods swaps
 * in a whole new list and calls notifyDataSetChanged so the list view rebinds. Each bound row gets
 * a new GoodsClickListener for its item, so a recycled row opens the goods it currently shows.
 */
package cn.telbero.adapter.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

/**
 * 商品列表适配器
 */
public final class GoodsAdapter extends BaseAdapter {

	private Context context;
	private List<YrtGoodsInfo> goods;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param goods 商品列表
	 */
	public GoodsAdapter(Context context, List<YrtGoodsInfo> goods) {
		this.context = context;
		this.goods = goods;
	}
	
	/**
	 * 更新商品列表
	 * @param goods 商品列表
	 */
	public final void updateGoods(List<YrtGoodsInfo> goods) {
		// The list is replaced by reference; a null list makes getCount return 0.
		this.goods = goods;
		notifyDataSetChanged();
	}
	
	/** {@inheritDoc} */
	@Override
	public final int getCount() {
		return goods == null ? 0 : goods.size();
	}
	
	/** {@inheritDoc} */
	@Override
	public final Object getItem(int position) {
		return (goods == null ? null : goods.get(position));
	}

	/** {@inheritDoc} */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YrtGoodsInfo item = goods.get(position);
		if(item == null) {
			return null;
		}
		
		GoodsViewHolder holder = null;
		if(convertView == null) {
			holder = new GoodsViewHolder();
			convertView = View.inflate(context, 2130903137, null);
			
			holder.icon = (ImageView) convertView.findViewById(2131099846);
			holder.nameView = (TextView) convertView.findViewById(2131099991);
			holder.badgeView = (ImageView) convertView.findViewById(2131099990);
			holder.scoreView = (TextView) convertView.findViewById(2131099766);
			holder.soldView = (TextView) convertView.findViewById(2131099930);
			// The tag lets the else branch reuse these lookups when the row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.getName());
		// Example: score 200 shows "200积分", and sell 15 shows "已兑15份".
		holder.scoreView.setText(item.getScore() + "积分");
		holder.soldView.setText("已兑" + item.getSell() + "份");
		ImageLoader.displayImage(item.getIcon(), holder.icon);
		convertView.setOnClickListener(new GoodsClickListener(this, item));
		return convertView;
	}
}

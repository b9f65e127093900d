package cn.telbero.adapter.goods;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品列表视图容器
 */
final class GoodsViewHolder {
	/** 图标 */
	public ImageView icon;
	/** 商品名称 */
	public TextView nameView;
	/** 标记 */
	public ImageView badgeView;
	/** 积分 */
	public TextView scoreView;
	/** 已兑份数 */
	public TextView soldView;
}

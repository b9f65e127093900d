package cn.telbero.adapter.ugc;

import android.view.View;
import android.widget.ImageView;

/**
 * 图片项视图容器
 */
final class ImageViewHolder {
	/** 图片 */
	public ImageView imageView;
	/** 容器 */
	public View container;
}

/*
 * Holds a video row's views so VideoListAdapter looks them up once per inflated row.
 */
package cn.telbero.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder2 {

	/** 标题 **/
	public TextView name;

	/** 来源 **/
	public TextView source;

	/** 图片 **/
	public ImageView icon;

	/** 操作按钮 **/
	public Button button;

	/** 时间 **/
	public TextView time;

}

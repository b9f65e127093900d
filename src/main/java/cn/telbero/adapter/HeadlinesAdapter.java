/*
 * Binds Headlines entries to rows showing an image, a title and a remark, reusing inflated rows
 * through HeadlinesViewHolder. Count and items come from the list given to the constructor, and a
 * null list counts as empty.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.news.Headlines;
import cn.telbero.utils.ImageLoader;

import java.util.List;

/**
 * ListAdapter：进行数据加载
 * 
 */
public final class HeadlinesAdapter extends BaseAdapter {

	// 上下文环境
	private Context context;
	// 数据内容
	private List<Headlines> headlines;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param headlines
	 */
	public HeadlinesAdapter(Context context, List<Headlines> headlines) {
		// Extends BaseAdapter directly, so the list held here is the only data source.
		this.context = context;
		this.headlines = headlines;
	}

	@Override
	public final int getCount() {
		return headlines == null ? 0 : headlines.size();
	}

	@Override
	public final Object getItem(int position) {
		return headlines == null ? null : headlines.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 判断convertView
		HeadlinesViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_headlines_item,
					null);
			convertView.setPadding(0, 0, 0, 0);
			holder = new HeadlinesViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.headlineImage);
			holder.title = (TextView) convertView.findViewById(R.id.headlineTitle);
			holder.remark = (TextView) convertView.findViewById(R.id.newsRemark);
			convertView.setTag(holder);
		} else {
			holder = (HeadlinesViewHolder) convertView
					.getTag();
		}

		// Selection state is reset on every bind, before the range check.
		convertView.setSelected(false);
		// A position past the end of the list returns null, after any inflation above.
		if (position >= headlines.size()) {
			return null;
		}

		// 设置convertView
		Headlines headlines = (Headlines) this.headlines.get(position);
		// A null entry leaves the row's previous image and text in place.
		if (headlines != null) {

			// 图片
			String icon = headlines.getImg();
			// A null image URL shows the default drawable, so a recycled row drops its previous
			// image; any other value, even an empty one, goes to ImageLoader.
			if (icon == null) {
				holder.icon.setImageResource(R.drawable.home_list_item_default);
			} else {
				ImageLoader.displayImage(headlines.getImg(), holder.icon);
			}

			// 标题
			holder.title.setText(headlines.getTitle());
			//简介
			holder.remark.setText(headlines.getRemark());
		}

		return convertView;
	}

}

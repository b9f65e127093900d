/*
 * Topic list adapter that returns the row from CommonViewHolder.obtain for the given layout and
 * binds no topic data to it.
 */
package cn.telbero.adapter.ugc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.adapter.BaseListAdapter;
import cn.telbero.adapter.CommonViewHolder;
import cn.telbero.bean.ugc.UgcTopic;

import java.util.List;

/**
 * 话题列表适配器
 */
public final class UgcTopicListAdapter extends BaseListAdapter<UgcTopic> {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param items
	 *            话题列表
	 */
	public UgcTopicListAdapter(Context context, List<UgcTopic> items) {
		super(context, items);
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		UgcTopic item = items.get(position);
		if (item == null) {
			// A null entry at this position returns null before any row is obtained.
			return null;
		}

		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, 2130903134);
		return holder.getRootView();
	}
}

/*
 * Binds topic rows through BaseListAdapter and CommonViewHolder, setting no text or images on
 * them. Each bind gives the row a new TopicClickListener.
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
 * 话题适配器
 */
public final class TopicAdapter extends BaseListAdapter<UgcTopic> {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param topics
	 *            话题列表
	 */
	public TopicAdapter(Context context, List<UgcTopic> topics) {
		super(context, topics);
		this.items = topics;
		this.context = context;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, 2130903140);
		items.get(position);

		View view = holder.getRootView();
		// The listener created here keeps a reference to this adapter, and a tap on the row runs
		// its empty onClick.
		view.setOnClickListener(new TopicClickListener(this));
		return view;
	}
}

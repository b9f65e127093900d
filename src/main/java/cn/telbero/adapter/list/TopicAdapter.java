/*
 * Lists TopicInfo items as rows with a title, a remark and an icon, and makes each row open its
 * topic through TopicClickListener. Rows are recycled with a TopicViewHolder kept in the view tag.
 * The title's top margin depends on the remark length and uses two dimensions read once in the
 * constructor. setTopics and addTopics replace or extend the adapter's own list field and then
 * call notifyDataSetChanged. getCount, getItem and getView all read that field.
 */
package cn.telbero.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.bean.video.TopicInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class TopicAdapter extends ArrayAdapter {
	private List<TopicInfo> topics;
	private Context context;
	private float longRemarkMargin;
	private float shortRemarkMargin;

	public TopicAdapter(Context context, List<TopicInfo> topics) {
		super(context, 0, topics);
		// Both margins start at zero, and the resource lookups below overwrite them.
		this.longRemarkMargin = 0.0F;
		this.shortRemarkMargin = 0.0F;
		this.topics = topics;
		this.context = context;
		this.longRemarkMargin = context.getResources().getDimension(
				2131230765);
		this.shortRemarkMargin = context.getResources().getDimension(
				2131230766);
	}

	/**
	 * Replaces the list reference outright; null gives a count of zero.
	 */
	public final void setTopics(List<TopicInfo> topics) {
		this.topics = topics;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input changes nothing and triggers no refresh. If the current list is null or
	 * empty, the incoming list becomes the backing list by reference; otherwise its items are
	 * appended to the current list in place.
	 */
	public final void addTopics(List<TopicInfo> topics) {
		if ((topics != null) && (topics.size() != 0)) {
			if ((this.topics == null) || (this.topics.size() == 0)) {
				this.topics = topics;
			} else {
				this.topics.addAll(topics);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return this.topics == null ? 0 : this.topics.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.topics == null ? null : this.topics.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (position >= topics.size()) {
			view = null;
		} else {
			TopicInfo topic = topics.get(position);
			TopicViewHolder viewHolder;
			if (convertView == null) {
				view = convertView = View.inflate(this.context, 2130903212,
						null);
				TextView title = (TextView) view.findViewById(2131099855);
				TextView remark = (TextView) view.findViewById(2131100123);
				ImageView icon = (ImageView) view.findViewById(2131099854);
				viewHolder = new TopicViewHolder();
				viewHolder.title = title;
				viewHolder.remark = remark;
				viewHolder.icon = icon;
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (TopicViewHolder) view.getTag();
			}
			// The title's params are fetched before the margin changes and are null-checked,
			// because the view may not have params yet.
			RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) viewHolder.title
					.getLayoutParams();
			viewHolder.title.setText(topic.getName());
			String remark = topic.getRemark();
			// Long remarks use a different top margin for the title
			if ((remark != null) && (remark.length() > 100)) {
				// A 101-character remark gets the long margin; a remark of exactly 100 characters,
				// or a null remark, gets the short one.
				if (titleLp != null)
					titleLp.topMargin = ((int) this.longRemarkMargin);
			} else if (titleLp != null) {
				titleLp.topMargin = ((int) this.shortRemarkMargin);
			}
			// Reapplying the params lets the margin change take effect on the next layout.
			viewHolder.title.setLayoutParams(titleLp);
			viewHolder.remark.setText(remark);
			viewHolder.icon.setTag(topic.getIcon());
			ImageLoader.displayImage(topic.getIcon(), viewHolder.icon);
			// A fresh listener is attached on every bind, so a recycled row opens the topic it now
			// shows and not the one it first showed.
			view.setOnClickListener(new TopicClickListener(this,
					topic));
		}
		return view;
	}

}

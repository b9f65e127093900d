/*
 * Shows user feedback entries with their replies, reusing rows through a FeedbackViewHolder kept
 * in the view tag. setFeedbacks replaces the held list and appendFeedbacks extends it; count and
 * items are read from that list. getView builds the creation line from the time cut to 16
 * characters plus the version. The reply time is shown only when a non-blank reply exists.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.other.Feedback;

import java.util.List;

public final class FeedbackAdapter extends ArrayAdapter {

	private List<Feedback> feedbacks;
	private Context context;

	public FeedbackAdapter(Context context, List<Feedback> feedbacks) {
		super(context, 0, feedbacks);
		this.feedbacks = feedbacks;
		this.context = context;
	}

	public final void setFeedbacks(List<Feedback> feedbacks) {
		this.feedbacks = feedbacks;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input does nothing. A null or empty current list is swapped for the argument;
	 * otherwise the items are appended to it.
	 */
	public final void appendFeedbacks(List<Feedback> feedbacks) {
		if (feedbacks == null || feedbacks.size() == 0) {
			return;
		}
		if (this.feedbacks == null || this.feedbacks.size() == 0) {
			this.feedbacks = feedbacks;
		} else {
			this.feedbacks.addAll(feedbacks);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return feedbacks == null ? 0 : feedbacks.size();
	}

	@Override
	public final Object getItem(int position) {
		return feedbacks == null ? null : feedbacks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Feedback feedback = feedbacks.get(position);
		FeedbackViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, 2130903087, null);

			holder = new FeedbackViewHolder();
			holder.createTimeView = (TextView) convertView.findViewById(R.id.bulletin_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.bulletin_content);
			holder.replyTimeView = (TextView) convertView.findViewById(R.id.feedback_reply_time);
			holder.replyView = (TextView) convertView.findViewById(R.id.feedback_reply);

			convertView.setTag(holder);
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}

		// set content
		String ver = feedback.getVer();
		String createTime = feedback.getCreateTime();

		if (createTime != null) {
			// Only the first 16 characters are kept, so a 19-character timestamp loses its last 3.
			// A null time shows a fixed placeholder text instead.
			if (createTime.length() > 16) {
				createTime = createTime.substring(0, 16);
			}
		} else {
			createTime = "时间未知";
		}

		// For version 1.2 the line reads the time, then six spaces, then V1.2.
		if (ver != null && ver.length() > 0) {
			createTime += "      V" + ver;
		}

		String content = feedback.getContent();

		String reply = feedback.getReply();
		String replyTime = feedback.getReplyTime();

		if (replyTime != null) {
			if (replyTime.length() > 16) {
				replyTime = replyTime.substring(0, 16);
			}
		} else {
			replyTime = "未知";
		}

		holder.contentView.setText(content);
		holder.createTimeView.setText(createTime);

		// A blank reply shows a fixed not-yet-replied text and hides the reply time. Both branches
		// set the visibility, so recycled rows are always reset.
		if (reply != null && reply.trim().length() != 0) {
			holder.replyView.setText(reply);
			holder.replyTimeView.setText(replyTime);
			holder.replyTimeView.setVisibility(View.VISIBLE);
		} else {
			holder.replyView.setText("尚未回复");
			holder.replyTimeView.setVisibility(View.GONE);
		}

		return convertView;
	}

}

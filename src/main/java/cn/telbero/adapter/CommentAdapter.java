/*
 * Adapts a list of comments to rows showing the content, the user name and a relative time from
 * TimeUtils.formatTimeAgo. Row views are inflated once and reused through a CommentViewHolder kept
 * in the tag. The adapter keeps its own list reference, which setComments replaces and
 * appendComments extends, each then notifying observers. Counts and items are read from that
 * reference rather than from the ArrayAdapter base.
 */
package cn.telbero.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.other.Comments;
import cn.telbero.utils.TimeUtils;

import java.util.List;

public final class CommentAdapter extends ArrayAdapter {

	private List<Comments> comments;
	private Context context;

	public CommentAdapter(Context context, List<Comments> comments) {
		super(context, 0, comments);
		this.comments = comments;
		this.context = context;
	}

	public final void setComments(List<Comments> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input is a no-op. When the current list is null or empty, the argument
	 * replaces it; otherwise its items are added to the held list.
	 */
	public final void appendComments(List<Comments> comments) {
		if (comments == null || comments.size() == 0) {
			return;
		}
		if (this.comments == null || this.comments.size() == 0) {
			this.comments = comments;
		} else {
			this.comments.addAll(comments);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position beyond the held list returns the recycled view unchanged instead of indexing
		// past the end.
		if (position >= comments.size())
			return convertView;

		Comments comment = comments.get(position);
		CommentViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, 2130903159, null);

			holder = new CommentViewHolder();
			holder.contentView = (TextView) convertView.findViewById(R.id.bulletin_content);
			holder.userView = (TextView) convertView.findViewById(R.id.comment_uname);
			holder.timeView = (TextView) convertView.findViewById(R.id.bulletin_date);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.contentView.setText(comment.getContent());
		holder.userView.setText(comment.getUname());
		String time = TimeUtils.formatTimeAgo(comment.getTime());
		holder.timeView.setText(time);

		return convertView;
	}

}

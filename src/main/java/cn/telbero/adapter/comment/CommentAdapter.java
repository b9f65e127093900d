/*
 * Binds a list of comment records to rows that show the user name prefixed with "用户:", a relative
 * time from TimeUtils.formatTimeAgo and the content text. getCount, getItem and getView all read
 * the list held in the field. A recycled row is reused by reading the CommentViewHolder stored in
 * its tag, which the inflate branch puts there the first time the row is built.
 */
package cn.telbero.adapter.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.telbero.bean.other.Comments;
import cn.telbero.utils.TimeUtils;

import java.util.List;

/**
 * 评论列表适配器
 */
public final class CommentAdapter extends ArrayAdapter {

	/**
	 * Same reference handed to ArrayAdapter; a null list makes getCount return 0.
	 */
	private List<Comments> comments;
	private Context context;

	/**
	 * 构造函数 
	 */
	public CommentAdapter(Context context, List<Comments> comments) {
		super(context, 0, comments);
		this.comments = comments;
		this.context = context;
	}

	/** {@inheritDoc} */
	@Override
	public final int getCount() {
		return comments == null ? 0 : comments.size();
	}

	/** {@inheritDoc} */
	@Override
	public final Object getItem(int position) {
		return (comments == null ? null : comments.get(position));
	}

	/** {@inheritDoc} */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position at or past the end returns the recycled view unchanged, which is null when
		// none was supplied.
		if (position >= comments.size()) {
			return convertView;
		}
		Comments comment = comments.get(position);
		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, 2130903193, null);
			holder = new CommentViewHolder();
			holder.nameView = (TextView) convertView.findViewById(2131099976);
			holder.timeView = (TextView) convertView.findViewById(2131099878);
			holder.contentView = (TextView) convertView.findViewById(2131099679);
			// Storing the holder in the tag lets the else branch skip the findViewById lookups
			// when this row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Example: user name "abc" shows as "用户:abc".
		holder.nameView.setText("用户:" + comment.getUname());
		String timeStr = TimeUtils.formatTimeAgo(comment.getTime());
		holder.timeView.setText(timeStr);
		holder.contentView.setText(comment.getContent());
		return convertView;
	}
}

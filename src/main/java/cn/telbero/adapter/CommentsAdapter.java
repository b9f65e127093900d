/*
 * Binds Comments entries to rows showing the comment text and its time as formatted by
 * TimeUtils.formatTimeAgo, reusing inflated rows through CommentsViewHolder. appendComments
 * extends the list and notifies the view. getCount and getItem read the list held here and treat
 * null as empty.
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

/**
 * 评论 ListAdapter：进行数据加载
 * 
 */
public final class CommentsAdapter extends ArrayAdapter {

	// 上下文环境
	private Context context;
	// 数据内容
	private List<Comments> comments;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param comments
	 */
	public CommentsAdapter(Context context, List<Comments> comments) {
		super(context, 0, comments);
		this.comments = comments;
		this.context = context;
	}
	
	public final void appendComments(List<Comments> newComments) {
		if (newComments == null || newComments.size() == 0) {
			return;
		}
		// With a null or empty current list, the new list becomes the backing list, so later
		// appends add into it; otherwise entries are added in place.
		if (comments != null && comments.size() != 0) {
			comments.addAll(newComments);
		} else {
			comments = newComments;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return comments == null ? null : (Comments) comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// A position at or past the end returns convertView unbound, which may be null.
		if (position >= comments.size()) {
			return convertView;
		}

		Comments comment = (Comments) comments.get(position);

		// 判断convertView
		CommentsViewHolder viewHolder = null;
		// Child views are looked up once per inflated row and stored in its tag; recycled rows
		// read them back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cmt_comment_list_item,
					null);
			// 缓存viewHolder
			viewHolder = new CommentsViewHolder();
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.commentContent);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.commentTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentsViewHolder) convertView.getTag();
		}

		// 内容
		viewHolder.content.setText(comment.getContent());

		// 时间
		String ago = TimeUtils.formatTimeAgo(comment.getTime());
		viewHolder.time.setText(ago);

		return convertView;
	}

}

/*
 * Holds the content, user-name and time views of one comment row.
 */
package cn.telbero.adapter;

import android.widget.TextView;

final class CommentViewHolder {
    CommentViewHolder() {
    }

    public TextView contentView;
    public TextView userView;
    public TextView timeView;
}

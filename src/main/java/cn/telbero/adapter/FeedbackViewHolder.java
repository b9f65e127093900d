/*
 * Holds the creation-time, content, reply-time and reply views of one feedback row.
 */
package cn.telbero.adapter;

import android.widget.TextView;

final class FeedbackViewHolder {
    FeedbackViewHolder() {
    }

    public TextView createTimeView;
    public TextView contentView;
    public TextView replyTimeView;
    public TextView replyView;
}

/*
 * Binds UgcInfo entries to ugc_view rows through BaseListAdapter and CommonViewHolder. Each row
 * shows the author's head image and name, the first image, video markers, a tag, the time from
 * TimeUtils.formatTimeAgo, counters and a description. Every bind attaches new listeners to the
 * thumb-up view, the thumb-down view and the row, and these report through the
 * UgcInfoActionListener set by setListener, read at click time. The category, share, comment, good
 * and bad views are touched only when the layout contains them.
 */
package cn.telbero.adapter.ugc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.BaseListAdapter;
import cn.telbero.adapter.CommonViewHolder;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.utils.ImageLoader;
import cn.telbero.utils.TimeUtils;

import java.util.List;

public final class UgcInfoAdapter extends BaseListAdapter<UgcInfo> {
    

    public UgcInfoAdapter(Context context, List<UgcInfo> items) {
        super(context, items);
    }
    
    /**
     * Package-private so the three click listener classes can read it; while it is null, votes and
     * row clicks are ignored.
     */
    UgcInfoActionListener listener;

    /**
     * @param listener the listener to set
     */
    public final void setListener(UgcInfoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        // items and context are not declared in this class; they come from BaseListAdapter.
        UgcInfo ugc = (UgcInfo) items.get(position);
        CommonViewHolder holder = CommonViewHolder.obtain(context,
                convertView, parent, R.layout.ugc_view);
        View categoryView = holder.findView(R.id.category);
        // The category view is optional in the layout; when present, it is always hidden here.
        if (categoryView != null) {
            categoryView.setVisibility(View.GONE);
        }
        ImageView headImage = (ImageView) holder.findView(R.id.ugc_head);
        ImageLoader.displayImage(ugc.getHead(), headImage);
        View imageTagView = holder.findView(R.id.ugc_image_tag);
        ImageView imageView = (ImageView) holder.findView(R.id.image);
        String icon = ugc.getIcon();
        // A null or empty icon hides the image marker but leaves the image view as it was.
        if (icon == null || icon.length() == 0) {
            imageTagView.setVisibility(View.GONE);
        } else {
            imageTagView.setVisibility(View.VISIBLE);
            // only the first of the ';'-separated images is shown
            String[] images = icon.split(";");
            // For "a.jpg;b.jpg", only "a.jpg" is loaded, passed as it is with no server prefix.
            ImageLoader.displayImage(images[0], imageView);
        }
        View videoContainerView = holder.findView(R.id.ugc_video_container);
        View videoTagView = holder.findView(R.id.ugc_video_tag); 
        Integer videoType = ugc.getType();
        // Only type 1 shows the video container and tag; unlike UgcCardAdapter, a type of 2 counts
        // as not a video here.
        if (videoType != null && videoType == 1) {
            videoContainerView.setVisibility(View.VISIBLE);
            videoTagView.setVisibility(View.VISIBLE);
        } else {
            videoContainerView.setVisibility(View.GONE);
            videoTagView.setVisibility(View.GONE);
        }
        String tags = ugc.getTags();
        // Falls back to the topic name when tags are null or empty; if the topic name is also
        // null, the tag view reads "#null".
        if (tags == null || tags.length() == 0) {
            tags = ugc.getTopicName();
        }
        TextView tagView = (TextView) holder.findView(R.id.ugc_tag);
        tagView.setText("#" + tags);
        TextView timeView = (TextView) holder.findView(R.id.ugc_time);
        timeView.setText(TimeUtils.formatTimeAgo(ugc.getTime()));
        TextView nameView = (TextView) holder.findView(R.id.ugc_name);
        TextView shareView = (TextView) holder.findView(R.id.share);
        if (shareView != null) {
            // The empty-string prefix turns the counter into text, so a value of 12 shows "12".
            shareView.setText("" + ugc.getShare());
        }
        TextView commentView = (TextView) holder.findView(R.id.comment);
        if (commentView != null) {
            commentView.setText("" + ugc.getComment());
        }
        TextView goodView = (TextView) holder.findView(R.id.good);
        if (goodView != null) {
            goodView.setText("" + ugc.getGood());
        }
        
        TextView badView = (TextView) holder.findView(R.id.bad);
        if (badView != null) {
            badView.setText("" + ugc.getBad());
        }
        // New listeners on every bind keep votes tied to the entry a recycled row now shows; both
        // thumb views must exist in the layout.
        holder.findView(R.id.thumb_up)
            .setOnClickListener(
                    new ThumbUpClickListener(this, ugc));
        holder.findView(R.id.thumb_down)
            .setOnClickListener(
                    new ThumbDownClickListener(this, ugc));
        String nickname = ugc.getNickname();
        // The nickname is used unless it is null or empty, in which case the plain name is shown.
        nameView.setText(nickname == null || nickname.length() == 0 ? ugc
                .getName() : nickname);
        TextView descView = (TextView) holder.findView(R.id.ugc_desc);
        descView.setText(ugc.getRemark());
        // The holder's root view is returned, so a freshly inflated row also gets the row click
        // listener.
        convertView = holder.getRootView();
        convertView.setOnClickListener(new UgcInfoItemClickListener(this, ugc));
        return convertView;
    }
}

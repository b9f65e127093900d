/*
 * Binds VideoInfo items to video_item rows that show name, creation time, source and a thumbnail,
 * reusing rows through a VideoViewHolder kept in the view tag. On every bind, both the row and its
 * play button get new listeners that open the bound video through PlayerIntentUtils. The two label
 * prefixes are read from string resources in the constructor and prepended to the time and source.
 * The list is held by reference, and addVideos appends into it.
 */
package cn.telbero.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class VideoAdapter extends ArrayAdapter {

    private List<VideoInfo> videos;

    private Context context;

    public VideoAdapter(Context context, List<VideoInfo> videos) {
        // Resource id 0 is passed because getView inflates video_item itself.
        super(context, 0, videos);
        this.videos = videos;
        this.context = context;
        // The label fields have no initializer and are still null at this point, so both resource
        // lookups always run.
        if (sourceLabel == null) {
            sourceLabel = context.getResources().getString(
                    R.string.video_source_label);
        }

        if (timeLabel == null) {
            timeLabel = context.getResources().getString(
                    R.string.video_time_label);
        }
    }

    private String sourceLabel;

    private String timeLabel;

    /**
     * @param videos the videos to set
     */
    public final void setVideos(List<VideoInfo> videos) {
        // Replaces the reference without copying; null shows an empty list.
        this.videos = videos;
        this.notifyDataSetChanged();
    }
    
    public final void addVideos(List<VideoInfo> videos) {
        // Null or empty input changes nothing and skips the redraw.
        if (videos == null || videos.size() == 0) {
            return;
        }
        // A null or empty current list is replaced by the argument itself; otherwise the
        // argument's items are appended into the current list object.
        if (this.videos == null || this.videos.size() == 0) {
            this.videos = videos;
        } else {
            this.videos.addAll(videos);
        }
        this.notifyDataSetChanged();
    }

    /**
     * count
     */
    @Override
    public final int getCount() {
        // A null list counts as empty.
        return (videos == null ? 0 : videos.size());
    }

    @Override
    public final Object getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return (videos == null ? null : (VideoInfo) videos.get(position));
    }

    /**
     * item id
     */
    @Override
    public final long getItemId(int position) {

        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        VideoViewHolder holder = null;
        // A position past the end returns convertView as given, which may be null.
        if (position < videos.size()) {
            VideoInfo video = (VideoInfo) videos.get(position);

            if (convertView == null) {

                View view = View.inflate(context, R.layout.video_item, null);
                TextView title = (TextView) view.findViewById(R.id.video_title);
                TextView source = (TextView) view
                        .findViewById(R.id.video_source);
                TextView time = (TextView) view.findViewById(R.id.video_time);
                ImageView thumbnail = (ImageView) view
                        .findViewById(R.id.video_thumbnail);
                Button actionButton = (Button) view.findViewById(R.id.play_now);

                holder = new VideoViewHolder();
                holder.titleView = title;
                holder.timeView = time;
                holder.sourceView = source;
                holder.thumbnail = thumbnail;
                holder.actionButton = actionButton;
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (VideoViewHolder) convertView.getTag();
            }
            // Both listeners are replaced on every bind so a recycled row opens the video it now
            // shows.
            convertView.setOnClickListener(new VideoItemClickListener(this, video));
            holder.actionButton.setOnClickListener(new VideoButtonClickListener(this, video));

            // Background and text are reset on every bind, so the button always shows the play
            // image with no caption.
            holder.actionButton.setBackgroundResource(R.drawable.play_video);
            holder.actionButton.setText("");
            holder.titleView.setText(video.getName());
            // The label and value are joined by string concatenation, so a null time or source
            // prints as "null".
            holder.timeView.setText(timeLabel + video.getCreateTime());
            holder.sourceView.setText(sourceLabel + video.getSource());
            holder.thumbnail.setTag(video.getIcon());
            ImageLoader.displayImage(video.getIcon(), holder.thumbnail);
        }
        return convertView;
    }

}

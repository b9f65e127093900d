/*
 * Binds VideoInfo items to video_list_item rows that show only a name and a cover image, reusing
 * rows through a VideoListViewHolder stored in the view tag. A null entry, an entry without an id,
 * or an entry with a blank icon falls back to the default list image. No click listeners are
 * attached here, and setVideos replaces the list reference without copying it.
 */
package cn.telbero.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.ImageLoader;

import java.util.List;

public final class VideoListAdapter extends BaseAdapter {
    private List<VideoInfo> videos;
    private Context context;

    public VideoListAdapter(Context context, List<VideoInfo> videos) {
        super();
        this.context = context;
        this.videos = videos;
    }
    
    /**
     * @param videos the videos to set
     */
    public final void setVideos(List<VideoInfo> videos) {
        // Replaces the reference without copying; null shows an empty list.
        this.videos = videos;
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

        // The position is read with no range check; List.get throws IndexOutOfBoundsException for
        // any position outside the list.
        VideoInfo video = (VideoInfo) videos.get(position);

        VideoListViewHolder holder = null;
        if (convertView == null) {
            holder = new VideoListViewHolder();
            convertView = View.inflate(context, R.layout.video_list_item, null);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.video_cover);
            holder.title = (TextView) convertView
                    .findViewById(R.id.video_title);

            convertView.setTag(holder);
        } else {
            holder = (VideoListViewHolder) convertView.getTag();
        }
        
        // A null entry clears the title and shows the default cover, so a recycled row does not
        // keep the previous video's name and image.
        if (video == null) {
            holder.title.setText("");
            holder.cover.setImageResource(R.drawable.list_image_default);
            return convertView;
        }

        holder.title.setText(video.getName());
        // The cover is loaded only for videos with an id. A video without an id, or with a null,
        // empty or whitespace-only icon, shows the default image.
        if (video.getId() != null) {
            String icon = video.getIcon();
            if (icon == null || icon.trim().length() <= 0) {
                holder.cover.setImageResource(R.drawable.list_image_default);
            } else {
                ImageLoader.displayImage(icon, holder.cover);
            }
        } else {
            holder.cover.setImageResource(R.drawable.list_image_default);
        }

        return convertView;
    }

}

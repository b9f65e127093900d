/*
 * Shows an array of image URLs as image_item cells, reusing cells through an ImageUrlViewHolder in
 * the view tag. Each URL is loaded through ImageLoader as given when it is absolute, or appended
 * to the ugc server URL otherwise. When a CodeListener is set before a cell is bound, the cell
 * reports its position and URL on click through ImageUrlClickListener.
 */
package cn.telbero.adapter.ugc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.telbero.R;
import cn.telbero.core.ServerConfig;
import cn.telbero.listener.CodeListener;
import cn.telbero.utils.ImageLoader;

public final class ImageUrlAdapter extends BaseAdapter {
    /**
     * Package-private so ImageUrlClickListener can call it. It is checked when a cell is bound, so
     * cells bound before setListener get no click handler.
     */
    CodeListener listener;
    private String[] urls;

    public ImageUrlAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    /**
     * @param listener the listener to set
     */
    public final void setListener(CodeListener listener) {
        this.listener = listener;
    }

    private Context context;

    @Override
    public final int getCount() {
        // A null array counts as empty.
        return (urls == null ? 0 : urls.length);
    }

    @Override
    public final Object getItem(int position) {
        return (urls == null ? null : urls[position]);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        String url = urls[position];
        // A null URL makes getView return null instead of a cell.
        if (url == null) {
            return null;
        }
        ImageUrlViewHolder holder = null;
        
        if (convertView == null) {
            holder = new ImageUrlViewHolder();
            convertView = View.inflate(context, R.layout.image_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
            
        } else {
            holder = (ImageUrlViewHolder) convertView.getTag();
        }
        
        // An empty URL hides the image but still yields a cell, which can still get a click
        // handler.
        if (url.length() == 0) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            // absolute urls are loaded as they are, others are relative to the ugc server
            if (url.startsWith("http://") || url.startsWith("https://")) {
                ImageLoader.displayImage(url, holder.imageView);
            } else {
                // For "img/a.png", the loaded URL is the ugc server URL followed directly by
                // "img/a.png".
                ImageLoader.displayImage(
                        ServerConfig
                                .getInstance().getUgcUrl()
                                + url, holder.imageView);
            }
        }
        // With no listener, nothing is attached, and a recycled cell keeps whatever handler it had
        // before.
        if (listener != null) {
            convertView
                    .setOnClickListener(
                            new ImageUrlClickListener(this, position, url));
        }
        return convertView;
    }
}

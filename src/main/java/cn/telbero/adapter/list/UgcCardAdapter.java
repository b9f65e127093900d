/*
 * Binds a list of UgcInfo items to card rows and picks one of two layouts inside the same inflated
 * card_item view for each item. When the icon string holds several ';'-separated paths, the row
 * shows a gallery; otherwise it shows a single cover with title, remark, type and state icons.
 * Rows are recycled through a UgcCardViewHolder kept in the view tag, so every bind sets the
 * visibility of both layouts' views explicitly. Card and gallery taps reach the MyUgcItemListener
 * given to setListener through UgcCardClickListener or GalleryItemClickListener, which read the
 * listener field when the click happens.
 */
package cn.telbero.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.news.ImageGalleryAdapter;
import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.core.ServerConfig;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.ImageLoader;
import cn.telbero.widget.MyGallery;

import java.util.List;

public final class UgcCardAdapter extends ArrayAdapter {

    /**
     * List being shown, held by reference, so addItems can append into a list the caller also
     * holds. The ArrayAdapter superclass keeps the constructor's list, but the count, item and
     * view methods here all read this field instead.
     */
    private List<UgcInfo> items;

    private Context context;

    public UgcCardAdapter(Context context, List<UgcInfo> items) {
        // Resource id 0 is passed because getView inflates card_item itself.
        super(context, 0, items);
        this.items = items;
        this.context = context;
        // getDimension returns pixels as a float and the cast truncates, so 120.7 becomes 120; the
        // value is handed to every gallery in getView.
        itemWidth = (int) context.getResources().getDimension(R.dimen.news_min_image_width);
    }
    
    /**
     * Package-private so the click listener classes can read it at click time; while it is null,
     * clicks are ignored.
     */
    MyUgcItemListener listener;

    /**
     * @param listener the listener to set
     */
    public final void setListener(MyUgcItemListener listener) {
        this.listener = listener;
    }

    /**
     * @param items the items to set
     */
    public final void setItems(List<UgcInfo> items) {
        // Replaces the reference without copying; null is allowed and shows an empty list.
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    public final void addItems(List<UgcInfo> items) {
        // Null or empty input returns before notifyDataSetChanged, so nothing is redrawn.
        if (items == null || items.size() == 0) {
            return;
        }
        // When nothing is held, the argument itself is adopted; after that, later addItems calls
        // append into that same list object.
        if (this.items == null || this.items.size() == 0) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }
    
    private int itemWidth;

    /**
     * count
     */
    @Override
    public final int getCount() {
        // A null list counts as empty, so getView is never asked for rows.
        return (items == null ? 0 : items.size());
    }

    @Override
    public final Object getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return (items == null ? null : (UgcInfo) items.get(position));
    }

    /**
     * item id
     */
    @Override
    public final long getItemId(int position) {

        // Ids are just positions, so they change whenever items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        UgcCardViewHolder holder = null;
        // A position past the end returns convertView untouched, which may be null.
        if (position < items.size()) {
            UgcInfo item = (UgcInfo) items.get(position);

            // Child views are looked up only once, when a row is first inflated, and are cached in
            // the holder.
            if (convertView == null) {

                View view = View.inflate(context, R.layout.card_item, null);
                holder = new UgcCardViewHolder();
                ImageView image = (ImageView) view.findViewById(R.id.card_image);
                TextView title = (TextView) view.findViewById(R.id.card_text);
                TextView remark = (TextView) view.findViewById(R.id.card_remark);
                ImageView typeIconView = (ImageView) view.findViewById(R.id.card_type_icon);
                ImageView bottomStateIconView = (ImageView) view.findViewById(R.id.card_bottom_status_icon);
                
                ImageView multiStateIconView = (ImageView) view.findViewById(R.id.card_multi_status_icon);
                TextView multiTextView = (TextView) view.findViewById(R.id.card_multi_text);
                
                MyGallery gallery = (MyGallery) view.findViewById(R.id.card_gallery);
                holder.cover = image;
                holder.title = title;
                holder.remark = remark;
                holder.typeIcon = typeIconView; 
                holder.bottomStateIcon = bottomStateIconView;
                holder.multiStateIcon = multiStateIconView;
                holder.multiTitle = multiTextView;
                holder.gallery = gallery;
                // Storing the holder in the tag lets a recycled row skip every findViewById call.
                view.setTag(holder);
                convertView = view;
            } else {
                holder = (UgcCardViewHolder) convertView.getTag();
            }
            // For "a.jpg;b.jpg", split gives two entries and the gallery branch runs. An empty
            // string splits into one empty entry and a null icon leaves images null; both cases
            // take the single-cover branch.
            String icon = item.getIcon();
            String[] images = null;
            if (icon != null) {
                images = icon.split(";");
            }
            // several images are shown in a gallery, a single one as cover
            if (images != null && images.length > 1) {
                // A recycled row may still show the single-cover views, so each one is hidden
                // here.
                holder.cover.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                holder.remark.setVisibility(View.GONE);
                holder.bottomStateIcon.setVisibility(View.GONE);
                holder.multiStateIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setVisibility(View.GONE);
                Integer state = item.getState();
                // Null or 0 shows the process icon, 1 shows the published icon, and any other
                // value, such as 2, shows the others icon.
                if (state == null || state == 0) {
                    holder.multiStateIcon
                            .setImageResource(R.drawable.ic_ugc_state_process);
                } else if (state == 1) {
                    holder.multiStateIcon
                            .setImageResource(R.drawable.ic_ugc_state_published);
                } else {
                    holder.multiStateIcon
                            .setImageResource(R.drawable.ic_ugc_state_others);
                }
                holder.multiTitle.setText(item.getTitle());
                holder.multiTitle.setVisibility(View.VISIBLE);
                holder.gallery.setVisibility(View.VISIBLE);
                // A new gallery adapter is built on every bind, with the ugc server URL as the
                // base for the image paths.
                ImageGalleryAdapter adapter = new ImageGalleryAdapter(context,
                        images, ServerConfig.getInstance().getUgcUrl());
                holder.gallery.setGalleryAdapter(adapter);
                holder.gallery.setItemWidth(itemWidth);
                // The listener captures this item, so a tap on any gallery image reports the whole
                // card.
                holder.gallery.setGalleryItemListener(new GalleryItemClickListener(this, item));
                holder.gallery.refresh();
                
            } else {
                // The gallery views are hidden and the single-cover views restored, because a
                // recycled row may come from the gallery branch.
                holder.multiTitle.setVisibility(View.GONE);
                holder.gallery.setVisibility(View.GONE);
                holder.multiStateIcon.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.remark.setVisibility(View.VISIBLE);
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.bottomStateIcon.setVisibility(View.VISIBLE);
                holder.title.setText(item.getTitle());
                // An item without an id keeps only its title and the default cover, and its row
                // gets no click listener.
                if (item.getId() != null) {
                    Integer type = item.getType();
                    // Any nonzero type shows the video icon; null or 0 shows the article icon.
                    if (type != null && type != 0) {
                        holder.typeIcon
                                .setImageResource(R.drawable.ic_news_type_video);
                    } else {
                        holder.typeIcon
                                .setImageResource(R.drawable.ic_ugc_article_type);
                    }

                    String remark = item.getRemark();
                    // A null remark is treated as empty, and a blank one hides the remark view.
                    if (remark == null) {
                        remark = "";
                    }
                    if (remark.trim().length() == 0) {
                        holder.remark.setVisibility(View.GONE);
                    } else {
                        holder.remark.setVisibility(View.VISIBLE);
                        holder.remark.setText(remark);
                    }
                    
                    Integer state = item.getState();
                    if (state == null || state == 0) {
                        holder.bottomStateIcon
                                .setImageResource(R.drawable.ic_ugc_state_process);
                    } else if (state == 1) {
                        holder.bottomStateIcon
                                .setImageResource(R.drawable.ic_ugc_state_published);
                    } else {
                        holder.bottomStateIcon
                                .setImageResource(R.drawable.ic_ugc_state_others);
                    }

                    // Here images has at most one entry, so the whole icon string is the single
                    // path; a null or blank icon shows the default image.
                    if (icon == null || icon.trim().length() == 0) {
                        holder.cover.setVisibility(View.VISIBLE);
                        holder.cover.setImageResource(R.drawable.list_image_default);
                    } else {
                        holder.cover.setVisibility(View.VISIBLE);
                        // The cast requires the cover's parent to be a RelativeLayout; any other
                        // parent raises ClassCastException.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
                        // cover width depends on the screen width
                        int width = AppNavigator.getScreenWidth();
                        // Width is bucketed and set in raw pixels: up to 320 gives 75, below 540
                        // gives 125, below 720 gives 150, and otherwise 175. A 480-pixel screen
                        // gets 125.
                        if (width <= 320) {
                            params.width = 75;
                        } else if (width < 540) {
                            params.width = 125;
                        } else if (width < 720) {
                            params.width = 150;
                        } else {
                            params.width = 175;
                        }
                        holder.cover.setLayoutParams(params);
                        // The icon path is appended directly to the ugc server URL with no
                        // separator added.
                        ImageLoader.displayImage(ServerConfig.getInstance().getUgcUrl()
                                + icon, holder.cover);
                    }
                    
                    // A new listener is attached on every bind so a recycled row reports its
                    // current item.
                    convertView.setOnClickListener(new UgcCardClickListener(this, item));
                } else {
                    // Clearing the listener stops a recycled row from reporting the item it showed
                    // before.
                    convertView.setOnClickListener(null);
                    holder.remark.setVisibility(View.GONE);
                    holder.typeIcon.setVisibility(View.GONE);
                    holder.bottomStateIcon.setVisibility(View.GONE);
                    holder.cover.setVisibility(View.VISIBLE);
                    holder.cover.setImageResource(R.drawable.list_image_default);
                }
            }
        }
        return convertView;
    }
}

/*
 * Shows UgcTag entries as tag_item text views. The background uses the inactive colour for state 0
 * and the active colour for any other state, and both colours are read from resources in the
 * constructor. When a UgcTagListener is set before binding, each tag view gets a
 * UgcTagItemClickListener that reports that tag on click.
 */
package cn.telbero.adapter.ugc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.bean.ugc.UgcTag;

import java.util.List;

public final class UgcTagAdapter extends BaseAdapter {
    private List<UgcTag> tags;
    private Context context;

    public UgcTagAdapter(Context context, List<UgcTag> tags) {
        super();
        this.context = context;
        this.tags = tags;

        activeColor = context.getResources().getColor(
                R.color.home_ugc_tag_active);
        inactiveColor = context.getResources().getColor(
                R.color.home_ugc_tag_inactive);
    }
    
    /**
     * Package-private so UgcTagItemClickListener can call it; it is checked only when views are
     * bound.
     */
    UgcTagListener listener;
    
    /**
     * Field initializers run before the constructor body, so these zeros are always replaced by
     * the resource colours.
     */
    private int activeColor = 0;
    
    private int inactiveColor = 0;

    /**
     * @param listener the listener to set
     */
    public final void setListener(UgcTagListener listener) {
        this.listener = listener;
    }

    /**
     * count
     */
    @Override
    public final int getCount() {
        // A null list counts as empty.
        return (tags == null ? 0 : tags.size());
    }

    @Override
    public final Object getItem(int position) {
        return (tags == null ? null : (UgcTag) tags.get(position));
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

        UgcTag tag = (UgcTag) tags.get(position);
        // A null tag makes getView return null instead of a view.
        if (tag == null) {
            return null;
        }

        TextView tagView = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tag_item, null);
        }
        // The inflated or recycled view is cast directly, so the tag_item layout's root must
        // itself be a TextView.
        tagView = (TextView) convertView;
        tagView.setText(tag.getTag());
        // State 0 is drawn with the inactive colour; any other value, such as 1 or 2, gets the
        // active colour.
        if (tag.getState() == 0) {
            tagView.setBackgroundColor(inactiveColor);
        } else {
            tagView.setBackgroundColor(activeColor);
        }
        // With no listener, nothing is attached, and a recycled view keeps any click handler it
        // had before.
        if (listener != null){
            convertView.setOnClickListener(new UgcTagItemClickListener(this, tag));
        }
        return convertView;
    }

}

/*
 * Forwards a tap on any image in a card's gallery to the adapter's listener as the whole card
 * item, whatever gallery position was tapped.
 */
package cn.telbero.adapter.list;

import cn.telbero.bean.ugc.UgcInfo;
import cn.telbero.widget.GalleryItemListener;

final class GalleryItemClickListener implements GalleryItemListener {
        
    final UgcCardAdapter adapter;

    GalleryItemClickListener(UgcCardAdapter adapter, UgcInfo item) {
        super();
        this.adapter = adapter;
        this.info = item;
    }

    private final UgcInfo info;
    
    /**
     * The position is not used; every image reports the same captured item.
     */
    @Override
    public final void onItemClick(int position) {
        if (adapter.listener != null) {
            adapter.listener.onClick(info);
        }
    }
}

/*
 * Forwards a tap on a single-cover card row to the adapter's MyUgcItemListener with the item
 * captured when the row was bound. The listener is read at click time, and a null listener drops
 * the tap.
 */
package cn.telbero.adapter.list;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

final class UgcCardClickListener implements View.OnClickListener {
        
    final UgcCardAdapter adapter;

    UgcCardClickListener(UgcCardAdapter adapter, UgcInfo item) {
        super();
        this.adapter = adapter;
        this.info = item;
    }

    private final UgcInfo info;
    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onClick(info);
        }
    }
}

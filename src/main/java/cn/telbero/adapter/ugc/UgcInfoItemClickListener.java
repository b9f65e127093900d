/*
 * Reports a tap on a whole UGC row to the adapter's UgcInfoActionListener.onItemClick with the
 * entry captured at bind time. The listener is read at click time, and the tap is ignored while it
 * is null.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

final class UgcInfoItemClickListener implements View.OnClickListener {
    
    final UgcInfoAdapter adapter;

    UgcInfoItemClickListener(UgcInfoAdapter adapter, UgcInfo ugc) {
        super();
        this.adapter = adapter;
        this.info = ugc;
    }

    private final UgcInfo info;
    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onItemClick(info);
        }
    }

}

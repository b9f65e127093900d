/*
 * Passes the tag captured at bind time to the adapter's UgcTagListener on click. An instance is
 * created only while a listener is set, and the listener is read again when the click arrives.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcTag;

final class UgcTagItemClickListener implements View.OnClickListener {
    
    final UgcTagAdapter adapter;

    UgcTagItemClickListener(UgcTagAdapter adapter, UgcTag tag) {
        super();
        this.adapter = adapter;
        this.tag = tag;
    }

    private final UgcTag tag;
    /**
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        
        adapter.listener.onTagSelected(tag);
    }
}

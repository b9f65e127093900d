/*
 * Sends an up vote, encoded as 1, for the captured UGC entry to the adapter's
 * UgcInfoActionListener when the thumb-up view is clicked, and does nothing while no listener is
 * set.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

final class ThumbUpClickListener implements View.OnClickListener {
    
    final UgcInfoAdapter adapter;

    ThumbUpClickListener(UgcInfoAdapter adapter, UgcInfo ugc) {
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
            adapter.listener.onVote(info, Integer.valueOf(1));
        }
    }

}

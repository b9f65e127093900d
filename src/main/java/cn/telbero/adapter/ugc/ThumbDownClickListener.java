/*
 * Sends a down vote, encoded as 0, for the UGC entry captured at bind time to the adapter's
 * UgcInfoActionListener. The listener is read when the click arrives, and a null listener drops
 * the click.
 */
package cn.telbero.adapter.ugc;

import android.view.View;

import cn.telbero.bean.ugc.UgcInfo;

final class ThumbDownClickListener implements View.OnClickListener {
    
    final UgcInfoAdapter adapter;

    ThumbDownClickListener(UgcInfoAdapter adapter, UgcInfo ugc) {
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
            adapter.listener.onVote(info, Integer.valueOf(0));
        }
    }

}

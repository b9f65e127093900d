/*
 * Callbacks for UgcInfoAdapter rows: a vote of 1 (up) or 0 (down) on an entry, and a click on a
 * whole row.
 */
package cn.telbero.adapter.ugc;

import cn.telbero.bean.ugc.UgcInfo;

public interface UgcInfoActionListener {
    void onVote(UgcInfo ugc, Integer vote);
    void onItemClick(UgcInfo ugc);
}

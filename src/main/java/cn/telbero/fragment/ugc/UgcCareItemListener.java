package cn.telbero.fragment.ugc;

import cn.telbero.adapter.ugc.UgcInfoActionListener;
import cn.telbero.bean.ugc.UgcInfo;

class UgcCareItemListener implements UgcInfoActionListener {
    final UgcCareFragment fragment;
    UgcCareItemListener(UgcCareFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(UgcInfo ugcInfo) {
        fragment.onClick(ugcInfo);
    }

    @Override
    public void onVote(UgcInfo object, Integer vote) {
        // A vote on a null item or one without an id is dropped, and no request is sent.
        if(object == null){
            return;
        }
        Long uid = object.getId();
        if(uid == null){
            return;
        }

        fragment.doPost(false, "user/view?id=" + uid + "&score=" + vote
                + "&type=1", null, null, 1003);
    }
}

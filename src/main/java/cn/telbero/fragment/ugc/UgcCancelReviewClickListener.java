/*
 * Cancels a review on click by posting to the cancel-review path with the review's oid as id, with
 * null for the two middle arguments and the tag 1004.
 */
package cn.telbero.fragment.ugc;

import android.view.View;

import cn.telbero.bean.yrt.YrtUserReviewInfo;

class UgcCancelReviewClickListener implements View.OnClickListener{
    final UgcCareFragment fragment;
    private final YrtUserReviewInfo reviewInfo;

    UgcCancelReviewClickListener(UgcCareFragment fragment,YrtUserReviewInfo reviewInfo){
        this.fragment = fragment;
        this.reviewInfo = reviewInfo;
    }

    @Override
    public void onClick(View view) {
        fragment.doPost("user/myUgcInfo!cancelreview?id="
                + reviewInfo.getOid(), null, null, 1004);
    }
}

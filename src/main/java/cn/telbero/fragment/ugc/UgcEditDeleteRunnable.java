/*
 * Deletes the fragment's UGC item: builds the delete path from its id, appends the login token
 * only when one is non-empty, and posts through doPostOrQQUser with the tag 1.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.bean.UserInfo;

class UgcEditDeleteRunnable implements Runnable{
    final UgcEditFragment fragment;

    UgcEditDeleteRunnable(UgcEditFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String ltoken = UserInfo.getLoginToken();
        String iteamPath0 = "user/myUgcInfo!delete?id="
                + fragment.ugcInfo.getId();
        if (ltoken != null && ltoken.length() > 0) {
            iteamPath0 += "&ltoken=" + ltoken;
        }
        fragment.doPostOrQQUser(iteamPath0, null, null,
                1);
    }
}

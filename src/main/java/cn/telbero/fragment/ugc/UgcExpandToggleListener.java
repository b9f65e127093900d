/*
 * Folds or unfolds the header's middle rows: children from index 1 up to, but not including, the
 * last are hidden or shown together, and the button image switches with them.
 */
package cn.telbero.fragment.ugc;

import android.view.View;
import android.widget.ImageView;

class UgcExpandToggleListener implements View.OnClickListener {
    final UgcCareFragment fragment;

    UgcExpandToggleListener(UgcCareFragment fragment,ImageView moreBtn){
        this.fragment = fragment;
        this.onButton = moreBtn;
    }

    private final ImageView onButton;
    @Override
    public void onClick(View view) {
        int chilren = fragment.headerView.getChildCount();
        // With fewer than two children there is nothing to fold.
        if(chilren < 2){
            return;
        }
        //第一个子布局等于0则，则从１开始见隐藏
        //其他情况则显示，
        if(fragment.headerView.getChildAt(1).getVisibility() == 0){
            for(int i=1;i<chilren-1;i++){
                fragment.headerView.getChildAt(i).setVisibility(View.GONE);
            }
            onButton.setImageResource(2130837663);
        }else{
            //显示
            for(int i=1;i<chilren-1;i++){
                fragment.headerView.getChildAt(i).setVisibility(View.VISIBLE);
            }
            onButton.setImageResource(2130837664);
        }
    }
}

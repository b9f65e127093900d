/*
 * Shows AsysLayoutFragment's hint line, built from its sort, genre and year values, once the list
 * scrolls past its first item, and hides it when back at the top.
 */
package cn.telbero.fragment.asys;

import android.view.View;
import android.widget.AbsListView;

final class AsysLayoutScrollListener implements AbsListView.OnScrollListener {
    final AsysLayoutFragment owner;

    AsysLayoutScrollListener(AsysLayoutFragment asysLayoutFragment) {
        this.owner = asysLayoutFragment;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > 0) {
            this.owner.hintText.setVisibility(View.VISIBLE);
            // Values that are null or "全部" are left out, so sort "A", genre "全部" and year "B" give
            // "A•B".
            StringBuilder builder = new StringBuilder(this.owner.sortValue);
            if ((this.owner.genreValue != null) && (!this.owner.genreValue.equals("全部"))) {
        	  builder.append("•" + this.owner.genreValue);
            }
            if ((this.owner.yearValue != null) && (!this.owner.yearValue.equals("全部"))) {
        	  builder.append("•" + this.owner.yearValue);
            }
            this.owner.hintText.setText(builder.toString());
        } else {
            this.owner.hintText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    }
}

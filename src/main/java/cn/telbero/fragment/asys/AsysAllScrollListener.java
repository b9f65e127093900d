/*
 * Builds AsysAllFragment's hint line from its filter values and search text once the list scrolls
 * past the first item, and hides the hint at the top.
 */
package cn.telbero.fragment.asys;

import android.view.View;
import android.widget.AbsListView;

final class AsysAllScrollListener implements AbsListView.OnScrollListener {
  final AsysAllFragment owner;

  AsysAllScrollListener(AsysAllFragment asysAllFragment) {
    this.owner = asysAllFragment;
  }

  @Override
  public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // searchInput may be null, in which case no search part is added.
    String keyword = null;
    if (this.owner.searchInput != null) {
        keyword = this.owner.searchInput.getText().toString().trim();
    }
    
    if (firstVisibleItem > 0) {
      this.owner.hintText.setVisibility(View.VISIBLE);
      // sortValue always leads. Genre, year and status follow, joined by •, and each is skipped
      // when null or "全部".
      StringBuilder builder = new StringBuilder(this.owner.sortValue);
      if ((this.owner.genreValue != null) && (!this.owner.genreValue.equals("全部"))) {
    	  builder.append("•" + this.owner.genreValue);
      }
      if ((this.owner.yearValue != null) && (!this.owner.yearValue.equals("全部"))) {
    	  builder.append("•" + this.owner.yearValue);
      }
      if ((this.owner.statusValue != null) && (!this.owner.statusValue.equals("全部"))) {
    	  builder.append("•" + this.owner.statusValue);
      }
      if ((keyword != null) && (keyword.length() > 0)) {
    	  // Keywords over four characters are cut, so "abcdefg" becomes "abcd..".
    	  if (keyword.length() > 4) {
    		  keyword = keyword.substring(0, 4) + "..";
    	  }
    	  // When the text is exactly "最新", the search part replaces it instead of being appended,
    	  // giving "搜索【abcd..】".
    	  if ("最新".equals(builder.toString())) {
    		  builder.delete(0, builder.length());
    		  builder.append("搜索【" + keyword + "】");
    	  } else {
    		  builder.append("•搜索【" + keyword + "】");
    	  }
      }
      this.owner.hintText.setText(builder.toString());
    } else {
      this.owner.hintText.setVisibility(View.GONE);
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }
}

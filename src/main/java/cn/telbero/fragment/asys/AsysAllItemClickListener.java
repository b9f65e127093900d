/*
 * Opens the tapped movie from AsysAllFragment's adapter through PlayerIntentUtils.openMovie.
 */
package cn.telbero.fragment.asys;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.asys.Movie;
import cn.telbero.utils.PlayerIntentUtils;

final class AsysAllItemClickListener implements AdapterView.OnItemClickListener {
  final AsysAllFragment owner;

  AsysAllItemClickListener(AsysAllFragment asysAllFragment) {
    this.owner = asysAllFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // While hasMoreData is true, positions from 3 up shift down by 3, so position 5 reads adapter
    // index 2. Results past the adapter's count are ignored.
    if ((this.owner.hasMoreData) && (paramInt >= 3)) {
      paramInt -= 3;
    }
    if (paramInt < this.owner.adapter.getCount())
    {
      Movie movie = this.owner.adapter.getMovie(paramInt);
      PlayerIntentUtils.openMovie(movie);
    }
  }
}

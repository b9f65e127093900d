/*
 * Opens the tapped movie from AsysLayoutFragment's adapter through PlayerIntentUtils.openMovie.
 */
package cn.telbero.fragment.asys;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.bean.asys.Movie;
import cn.telbero.utils.PlayerIntentUtils;

final class AsysLayoutItemClickListener implements AdapterView.OnItemClickListener {
    final AsysLayoutFragment owner;

    AsysLayoutItemClickListener(AsysLayoutFragment asysLayoutFragment) {
        this.owner = asysLayoutFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Unlike the all-list listener, this shift by 3 is unconditional: position 4 reads adapter
        // index 1, while positions 0 to 2 read indexes 0 to 2 unchanged.
        if (position >= 3) {
            position = position - 3;
        }
        if (position < this.owner.adapter.getCount()) {
            Movie movie = this.owner.adapter.getMovie(position);
            PlayerIntentUtils.openMovie(movie);
        }
    }
}

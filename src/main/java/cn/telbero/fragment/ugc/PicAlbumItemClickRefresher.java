/*
 * Refreshes every cell of the photo grid after any tap by notifying the adapter; the tapped view,
 * position and id are not used.
 */
package cn.telbero.fragment.ugc;

import android.view.View;
import android.widget.AdapterView;

final class PicAlbumItemClickRefresher implements AdapterView.OnItemClickListener {
	final PicAlbumPhotosFragment fragment;

	PicAlbumItemClickRefresher(PicAlbumPhotosFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		fragment.photoAdapter.notifyDataSetChanged();
	}
}

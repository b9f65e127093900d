/*
 * Opens the player for the tapped grid cell by indexing LiveVideoFragment's current videos list
 * with the cell position, so that list has to match the rows the adapter shows.
 */
package cn.telbero.fragment.video;

import android.view.View;
import android.widget.AdapterView;

import cn.telbero.utils.PlayerIntentUtils;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
	final LiveVideoFragment fragment;
	VideoItemClickListener(LiveVideoFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerIntentUtils.openVideo(fragment.videos.get(position));
	}
}

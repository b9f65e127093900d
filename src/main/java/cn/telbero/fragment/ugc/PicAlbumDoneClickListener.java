/*
 * On click, stores a snapshot of the selected photos in the shared selection object and opens the
 * home section for the page it came from, using 90014 when that page id is 0.
 */
package cn.telbero.fragment.ugc;

import android.view.View;

import cn.telbero.utils.AppNavigator;

final class PicAlbumDoneClickListener implements View.OnClickListener {
	final PicAlbumPhotosFragment fragment;

	PicAlbumDoneClickListener(PicAlbumPhotosFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// a copy: the picker empties its own list when it closes
		fragment.selPhotosVo.setPhotos(new java.util.ArrayList<String>(fragment.selectedPhotos));
		int pageId = fragment.selPhotosVo.getFromPage();
		AppNavigator.openHomeSectionWith(pageId == 0 ? 90014 : pageId, fragment.selPhotosVo);
	}
}

/*
 * Keeps the album's done button in step with the selection: with photos chosen it is enabled and
 * shows the count, e.g. three give 完成(3); with none it is disabled and shows 完成 alone.
 */
package cn.telbero.fragment.ugc;

import cn.telbero.image.PhotoChangeListener;

final class PicAlbumDoneButtonUpdater implements PhotoChangeListener {
	final PicAlbumPhotosFragment fragment;

	PicAlbumDoneButtonUpdater(PicAlbumPhotosFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onSelectionChanged() {
		if (fragment.selectedPhotos.size() > 0) {
			fragment.doneButton.setEnabled(true);
			fragment.doneButton.setText("完成(" + fragment.selectedPhotos.size() + ")");
		} else {
			fragment.doneButton.setEnabled(false);
			fragment.doneButton.setText("完成");
		}
	}
}

/*
 * Handles the four-item action sheet opened by UgcStartFragment, whose name order fixes these
 * indexes. Indexes 0 and 2 open home section 90016 with argument 0 or 1. Index 1 starts capture
 * mode 0 with a built photo file name, and index 3 starts capture mode 1 with "0.mp4".
 */
package cn.telbero.fragment.ugc;

import cn.telbero.image.CameraHelper;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.widget.ActionSheetListener;

final class UgcStartActionListener implements ActionSheetListener {

	final UgcStartFragment fragment;

	UgcStartActionListener(UgcStartFragment ugcStartFragment) {
		this.fragment = ugcStartFragment;
	}

	@Override
	public final void onActionSelected(int which) {
		if (which == 0) {
			AppNavigator.openHomeSectionWith(90016, Integer.valueOf(0));
		} else if (which == 1) {
			CameraHelper.startCapture(0,
					MediaFileUtils.buildPhotoFileName(0));
		} else if (which == 2) {
			AppNavigator.openHomeSectionWith(90016, Integer.valueOf(1));
		} else if (which == 3) {
			CameraHelper.startCapture(1,
					"0.mp4");
		}
	}

}

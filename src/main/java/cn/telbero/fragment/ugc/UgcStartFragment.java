/*
 * Entry screen for posting. Its action button opens a four-choice action sheet handled by
 * UgcStartActionListener. A capture result returned to onActivityResult goes through
 * openPublishPage, which wraps one file path in a UgcSelPhotosVo and opens the publish section.
 * finish releases the shared AlbumManager.
 */
package cn.telbero.fragment.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.R;
import cn.telbero.bean.ugc.UgcSelPhotosVo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.image.AlbumManager;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.widget.ActionSheetListener;

import java.util.ArrayList;

public class UgcStartFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yrt_ugc_start, null);
	}

	@Override
	public boolean viewOnClick(View v) {
		if (super.viewOnClick(v) == true)
			return true;

		final int id = v.getId();
		if (id == R.id.ugc_start_action) {
			// The order of these four names fixes the indexes UgcStartActionListener receives.
			String[] itemNames = new String[] { "\u4e2a\u4eba\u76f8\u518c", "\u7528\u6237\u62cd\u7167",
					"\u672c\u5730\u89c6\u9891", "\u89c6\u9891\u62cd\u6444" };
			ActionSheetListener sheetListener = new UgcStartActionListener(this);

			DialogUtils.actionSheet("\u7c7b\u578b\u9009\u62e9", itemNames, sheetListener);
			return true;
		}

		// Every click is reported as handled, including ids this fragment does not check.
		return true;
	}

	@Override
	public void finish() {
		// Releases the AlbumManager singleton when this screen finishes.
		AlbumManager.getInstance().release();
	}

	@Override
	public String topBlannerTitle() {
		return "\u7206\u6599";
	}

	@Override
	public int topBlannerDisplay() {
		return 12;
	}

	@Override
	public boolean backHandle() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a capture the user cancelled leaves nothing to post
		if (resultCode != android.app.Activity.RESULT_OK) {
			return;
		}
		openPublishPage(requestCode);
	}

	/**
	 * Opens the publish page (90014) with a capture that came back under this request code, as
	 * the posts pages and my uploads hand it on.
	 */
	static void openPublishPage(int requestCode) {
		// Request code 2 yields a video entry with type 1 and code 1 a photo entry with type 0;
		// any other code opens nothing.
		switch (requestCode) {

		case 2:
			String videoFile = MediaFileUtils.buildVideoFileName();
			UgcSelPhotosVo result = new UgcSelPhotosVo();
			result.setType(1);
			ArrayList<String> records = new ArrayList<String>();
			records.add(videoFile);
			result.setPhotos(records);
			// 0x00015f9e is 90014, the same section code UgcTopicFragment passes.
			AppNavigator.openHomeSectionWith(0x00015f9e, result);
			break;

		case 1:
			// Each entry holds exactly one path, built by MediaFileUtils when the result arrives.
			String photoFile = MediaFileUtils.buildIconFileName(0);
			UgcSelPhotosVo result2 = new UgcSelPhotosVo();
			result2.setType(0);
			ArrayList<String> records2 = new ArrayList<String>();
			records2.add(photoFile);
			result2.setPhotos(records2);
			AppNavigator.openHomeSectionWith(0x00015f9e, result2);
			break;
		}
	}
}

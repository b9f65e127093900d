/*
 * Handles taps in VideoFragment's second gallery: it reads the item at that position in
 * galleryVideos2, shows a please-wait toast while the item's id is null, and otherwise opens home
 * section 90008 with it.
 */
package cn.telbero.fragment.video;

import cn.telbero.bean.video.Video;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.widget.GalleryItemListener;

final class TopicGalleryClickListener implements GalleryItemListener {
	final VideoFragment fragment;

	TopicGalleryClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(int position) {
		Video video = (Video) fragment.galleryVideos2.get(position);
		if (video.getId() == null)
			DialogUtils.showToast("正在加载，请稍等！");
		else
			AppNavigator.openHomeSectionWith(90008, video);
	}
}

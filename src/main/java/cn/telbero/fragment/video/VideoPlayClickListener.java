/*
 * Starts the player activity for a tapped item in VideoFragment's first gallery and passes id,
 * url, fee, name, icon and type as intent extras. An item without an id gets a please-wait toast
 * instead.
 */
package cn.telbero.fragment.video;

import android.content.Intent;

import cn.telbero.bean.video.Video;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.GalleryItemListener;

final class VideoPlayClickListener implements GalleryItemListener{
	final VideoFragment fragment;
	VideoPlayClickListener(VideoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(int position) {
		Video video = fragment.galleryVideos1.get(position);
		if (video == null) return;
		if (video == null || video.getId() == null) {
			DialogUtils.showToast("正在加载，请稍等！");
			return;
		}
		String url = video.getUrl();
		Intent intent = new Intent(AppNavigator.getContext(), PlayerIntentUtils.getPlayerActivityClass());
		intent.putExtra("id", video.getId());
		intent.putExtra("url", url);
		intent.putExtra("fee", video.getFee());
		intent.putExtra("videoName", video.getName());
		intent.putExtra("icon", video.getIcon());
		Integer type = video.getType();
		// A missing type is sent as 0, so the player always gets an int type extra.
		if (type == null) type = 0;
		intent.putExtra("type", type);
		// The intent is started from the current activity, while the application context only
		// builds it.
		AppNavigator.getCurrentActivity().startActivity(intent);
	}
}

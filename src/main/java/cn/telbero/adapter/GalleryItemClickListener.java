/*
 * Click handler for a gallery item of MainVideoAdapter. It builds an intent to HomeActivity
 * carrying the captured position as type, plus the video's id, remark, icon, hit count and
 * creation time. The name is added with red tags removed, along with a fixed to_activity code. The
 * intent is then handed to AppNavigator.startIntent.
 */
package cn.telbero.adapter;

import android.content.Intent;

import cn.telbero.activity.HomeActivity;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.GalleryItemListener;

final class GalleryItemClickListener implements GalleryItemListener {

	private final int position;
	private final VideoInfo info;
	final MainVideoAdapter owner;

	GalleryItemClickListener(MainVideoAdapter owner, int position, VideoInfo info) {
		this.owner = owner;
		this.position = position;
		this.info = info;
	}

	@Override
	public final void onItemClick(int index) {
		Intent intent = new Intent(owner.context, HomeActivity.class);
		intent.putExtra("type", position);
		intent.putExtra("id", info.getId());
		intent.putExtra("title", PlayerIntentUtils.removeRedTags(info.getName()));
		intent.putExtra("remark", info.getRemark());
		intent.putExtra("icon", info.getIcon());
		intent.putExtra("hit", info.getHit());
		intent.putExtra("createTime", info.getCreateTime());
		intent.putExtra("to_activity", 90004);
		AppNavigator.startIntent(intent);
	}

}

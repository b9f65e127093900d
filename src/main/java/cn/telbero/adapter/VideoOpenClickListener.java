/*
 * Opens a video chosen from VideoAdapter according to its type. Types 2, 6, 3201, 8, 7 and 9 start
 * HomeActivity through AppNavigator, passing the video id, its name and a fixed to_activity code.
 * Type 801 is rebuilt as a Movie with id, fee and name and opened by PlayerIntentUtils.openMovie.
 * Any other type plays through PlayerIntentUtils.openVideo.
 */
package cn.telbero.adapter;

import android.content.Intent;
import android.view.View;

import cn.telbero.activity.HomeActivity;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.video.VideoInfo;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.PlayerIntentUtils;

final class VideoOpenClickListener implements View.OnClickListener {

	private final VideoInfo video;
	final VideoAdapter adapter;

	VideoOpenClickListener(VideoAdapter adapter, VideoInfo video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		int type = video.getType();

		Intent i = new Intent(adapter.context, HomeActivity.class);
		i.putExtra("id", video.getId());

		if (type == 2) {
			// Only type 2 passes the name under the "name" key; the other home-section types use
			// "title".
			i.putExtra("name", video.getName());
			i.putExtra("to_activity", 90008);
			AppNavigator.startIntent(i);
		} else if (type == 6) {
			i.putExtra("title", video.getName());
			i.putExtra("to_activity", 90002);
			AppNavigator.startIntent(i);
		} else if (type == 3201) {
			i.putExtra("title", video.getName());
			i.putExtra("to_activity", 90013);
			AppNavigator.startIntent(i);
		} else if (type == 8) {
			i.putExtra("title", video.getName());
			i.putExtra("to_activity", 90003);
			AppNavigator.startIntent(i);
		} else if (type == 7) {
			i.putExtra("title", video.getName());
			i.putExtra("to_activity", 90005);
			AppNavigator.startIntent(i);
		} else if (type == 9) {
			i.putExtra("title", video.getName());
			i.putExtra("to_activity", 90004);
			AppNavigator.startIntent(i);
		} else if (type == 801) {
			Movie movie = new Movie();
			movie.setId(video.getId());
			movie.setFee(video.getFee());
			movie.setName(video.getName());
			PlayerIntentUtils.openMovie(movie);
		} else if (video.getType() != 2) {
			PlayerIntentUtils.openVideo(video);
		}
	}

}

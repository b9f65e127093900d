/*
 * Opens ImageActivity for one image: each click builds an Intent from the fragment's context, puts
 * the stored image URL under the "img" extra and starts it through the fragment.
 */
package cn.telbero.fragment.news;

import android.content.Intent;
import android.view.View;

import cn.telbero.activity.ImageActivity;

final class ImageClickListener implements View.OnClickListener {

	private final String imageUrl;
	final NewsShowFragment fragment;

	ImageClickListener(NewsShowFragment newsshowfragment, String s) {
		fragment = newsshowfragment;
		imageUrl = s;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(fragment.getContext(), ImageActivity.class);
		intent.putExtra("img", imageUrl);
		fragment.startActivity(intent);
	}
}

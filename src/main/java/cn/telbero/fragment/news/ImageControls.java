/*
 * Implements the image viewer's gesture callbacks for a NewsImageShowFragment. A tap shows or
 * hides the title, source, remark and footer views, along with the home activity's top banner.
 * Swipes move the fragment's ViewPager one page, with animation.
 */
package cn.telbero.fragment.news;

import android.app.Activity;
import android.view.View;

import cn.telbero.activity.HomeActivity;
import cn.telbero.utils.AppNavigator;

final class ImageControls implements ImageSwipeCallback {

	final NewsImageShowFragment owner;
	
	ImageControls(NewsImageShowFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void toggleControls() {
		// Only the title view decides which branch runs, so the other three views and the banner
		// are forced into the title's new state.
		if (owner.titleView.getVisibility() == View.VISIBLE) {
			owner.titleView.setVisibility(View.GONE);
			owner.sourceView.setVisibility(View.GONE);
			owner.remarkView.setVisibility(View.GONE);
			owner.footerView.setVisibility(View.GONE);
			// The banner changes only when the current activity is a HomeActivity; any other host
			// is left as it is.
			Activity activity = AppNavigator.getCurrentActivity();
			if (activity instanceof HomeActivity) {
				((HomeActivity) activity).setTopBannerVisibility(View.GONE);
			}
		} else {
			owner.titleView.setVisibility(View.VISIBLE);
			owner.sourceView.setVisibility(View.VISIBLE);
			owner.footerView.setVisibility(View.VISIBLE);
			owner.remarkView.setVisibility(View.VISIBLE);
			Activity activity = AppNavigator.getCurrentActivity();
			if (activity instanceof HomeActivity) {
				((HomeActivity) activity).setTopBannerVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void showPrevious() {
		int index = owner.viewPager.getCurrentItem();
		// At page 0 there is no earlier page, so the swipe is ignored.
		if (index > 0) {
			owner.viewPager.setCurrentItem(index - 1, true);
		}
	}

	@Override
	public void showNext() {
		int index = owner.viewPager.getCurrentItem();
		int count = owner.viewPager.getAdapter().getCount();
		if (index < count) {
			owner.viewPager.setCurrentItem(index + 1, true);
		}
	}

}

/*
 * Receives swipe and tap callbacks from the picture pager of a UgcShowFragment. Next and previous
 * move the pager one page with animation and stop at either end. A toggle hides or shows the text
 * panels together with the top banner of a HomeActivity.
 */
package cn.telbero.fragment.ugc;

import android.app.Activity;
import android.view.View;

import cn.telbero.activity.HomeActivity;
import cn.telbero.fragment.news.ImageSwipeCallback;
import cn.telbero.utils.AppNavigator;

final class UgcShowPagerListener implements ImageSwipeCallback {

	final UgcShowFragment fragment;
	
	UgcShowPagerListener(UgcShowFragment ugcShowFragment) {
		this.fragment = ugcShowFragment;
	}

	@Override
	public final void showNext() {
		int current = fragment.viewPager.getCurrentItem();
		// getAdapter is non-null here because this listener is only created as initView attaches
		// an ImageShowAdapter; with 3 pages, current 2 is the last and stays put.
		int count = fragment.viewPager.getAdapter().getCount();
		if (current < count - 1) {
			fragment.viewPager.setCurrentItem(current + 1, true);
		}
		
	}

	@Override
	public final void showPrevious() {
		int current = fragment.viewPager.getCurrentItem();
		// At page 0 there is no previous page, so nothing moves.
		if (current > 0) {
			fragment.viewPager.setCurrentItem(current - 1, true);
		}
		
	}

	@Override
	public final void toggleControls() {
		// The title's visibility stands for the state of all four views, so they are hidden or
		// shown together.
		if (fragment.titleView.getVisibility() == View.VISIBLE) {
			fragment.titleView.setVisibility(View.GONE);
			fragment.authorView.setVisibility(View.GONE);
			fragment.remarkView.setVisibility(View.GONE);
			fragment.footerView.setVisibility(View.GONE);

			// The top banner only changes when the current activity is a HomeActivity.
			Activity activity = AppNavigator.getCurrentActivity();
			if (activity instanceof HomeActivity) {
				((HomeActivity) activity).setTopBannerVisibility(View.GONE);
			}

		} else {
			fragment.titleView.setVisibility(View.VISIBLE);
			fragment.authorView.setVisibility(View.VISIBLE);
			fragment.footerView.setVisibility(View.VISIBLE);
			fragment.remarkView.setVisibility(View.VISIBLE);
			
			Activity activity = AppNavigator.getCurrentActivity();
			if (activity instanceof HomeActivity) {
				((HomeActivity) activity).setTopBannerVisibility(View.VISIBLE);
			}
		}
	}

}

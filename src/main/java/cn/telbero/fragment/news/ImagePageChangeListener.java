/*
 * Listens to the image ViewPager and passes each newly selected page index, with the owning
 * fragment, to the static NewsImageShowFragment.updateRemark, so the remark follows the image
 * shown.
 */
package cn.telbero.fragment.news;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    
	final NewsImageShowFragment owner;
	
	ImagePageChangeListener(NewsImageShowFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Only page selections are forwarded to updateRemark; scroll callbacks are ignored.
	 */
	@Override
	public final void onPageSelected(int arg0) {
		NewsImageShowFragment.updateRemark(owner, arg0);
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}

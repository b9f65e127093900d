/*
 * Works like ImagePageChangeListener: each selected page index goes to
 * NewsImageShowFragment.updateRemark with the owner, and both scroll callbacks do nothing.
 */
package cn.telbero.fragment.news;

import android.support.v4.view.ViewPager;

final class ImagePageChangeListenerAlt implements ViewPager.OnPageChangeListener {

	final NewsImageShowFragment owner;

	ImagePageChangeListenerAlt(NewsImageShowFragment newsimageshowfragment) {
		super();
		owner = newsimageshowfragment;
	}

	@Override
	public final void onPageSelected(int paramInt) {
		NewsImageShowFragment.updateRemark(owner, paramInt);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}

/*
 * Pages through a list of BaseFragment instances; the count is the list size, or zero when the
 * list is null. setFragments swaps the list and notifies the pager. setTitles only stores the
 * titles read by getPageTitle, which falls back to the superclass when none are set.
 */
package cn.telbero.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.telbero.fragment.BaseFragment;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;
	private List<String> titles;

	public FragmentViewPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public final void setFragments(List<BaseFragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	public final void setTitles(List<String> titles) {
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null ? titles.get(position).toString() : super.getPageTitle(position);
	}

}

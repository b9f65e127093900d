/*
 * Load-more listener that asks the fragment for the page after the last loaded one; before any
 * page has arrived it does nothing.
 */
package cn.telbero.fragment;

import cn.telbero.widget.list.OnLoadMoreListener;

final class SysMsgLoadMoreListener implements OnLoadMoreListener {
	SysMsgLoadMoreListener(SysMsgFragment sysmsgfragment) {
		super();
		fragment = sysmsgfragment;
	}

	@Override
	public final void onLoadMore() {
		if (fragment.page != null) {
			fragment.loadPage(fragment.page.getPageNo() + 1);
		}
	}

	final SysMsgFragment fragment;
}

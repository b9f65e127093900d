/*
 * When the list asks for more, this loads the page after the fragment's last received page; before
 * any page has arrived it does nothing.
 */
package cn.telbero.fragment.user;

import cn.telbero.widget.list.OnLoadMoreListener;

final class CommentsLoadListener implements OnLoadMoreListener {
	final MyCommentsFragment fragment;

	CommentsLoadListener(MyCommentsFragment commentsFragment) {
		fragment = commentsFragment;
	}

	@Override
	public final void onLoadMore() {
		if (fragment.page != null) {
			fragment.loadPage(fragment.page.getPageNo() + 1);
		}
	}
}

/*
 * Shows the user's comments in a paged list. onCreateView clears the adapter and requests page 1.
 * Each response reaches initView, which keeps it in page, builds a new adapter for page 1 or
 * appends later pages, and enables load-more only while the page reports more.
 * CommentsLoadListener reads page to work out the next page number, so page must hold the latest
 * non-empty response.
 */
package cn.telbero.fragment.user;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.R;
import cn.telbero.adapter.CommentsAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;

public class MyCommentsFragment extends BaseFragment {

	private XListView listView;
	private ProgressBar progressBar;
	private TextView emptyView;
	private CommentsAdapter adapter;

	/**
	 * Page 1 goes to the bare URL and any other page adds pageNo as a query parameter; for
	 * example, loadPage(3) posts to user/comments!my?pageNo=3.
	 */
	final void loadPage(int pageNo) {
		Type t = new CommentsPageType(this).getType();
		if (pageNo == 1) {
			doPost(false, "user/comments!my", null, t, 0);
		} else {
			doPost(false, "user/comments!my?pageNo=" + pageNo, null, t, 0);
		}
	}

	/**
	 * Null until the first non-empty page arrives, which keeps CommentsLoadListener from
	 * requesting more before then.
	 */
	Page<Comments> page;

	@Override
	public void initView(HttpResult result, boolean withCache, int enumType) {
		Page<Comments> loaded = (Page<Comments>) result;
		progressBar.setVisibility(View.GONE);
		// A null or empty result shows the empty view and hides the list, unless earlier pages
		// were already shown, in which case they stay and the last page is kept.
		if (loaded != null && !loaded.isEmpty()) {
			page = loaded;
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// A page number of 1 starts over with a fresh adapter and replaces whatever the list
			// showed before.
			if (page.getPageNo() == 1) {
				adapter = new CommentsAdapter(getActivity(), page.getResult());
				listView.setAdapter(adapter);
			} else {
				adapter.appendComments(page.getResult());
			}

			if (page.hasMore()) {
				listView.setLoadMoreEnabled(true);
			} else {
				listView.setLoadMoreEnabled(false);
			}

		} else if (adapter == null) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_mycomments, null);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		emptyView = (TextView) findViewById(R.id.emptyView);
		listView = (XListView) findViewById(R.id.lv);
		listView.setSelector(new ColorDrawable(0));
		listView.setOnLoadMoreListener(new CommentsLoadListener(this));
		listView.setLoadMoreEnabled(false);

		// Clearing the adapter lets an empty first response show the empty view again after the
		// view is recreated.
		adapter = null;
		loadPage(1);

		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 13;
	}

	@Override
	public String topBlannerTitle() {
		return "我的评论";
	}
}

/*
 * Fragment that lists movies in a grid with a filter header, fetching pages by a colon-joined
 * filter key plus an optional search keyword. onCreateView builds the grid and filter panels and
 * requests page 1. initView takes each page: page 1 replaces the rows, later pages are appended.
 * onLoadMore asks for the page after the last one received. Radio groups are handled by separate
 * listener classes that get this fragment and can reach its package-private filter fields. A
 * failed request shows a toast when a page is already held, or a dialog with a finishing task
 * otherwise.
 */
package cn.telbero.fragment.asys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.telbero.adapter.movie.MovieListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.DialogUtils;
import cn.telbero.widget.list.LoadMoreListener;
import cn.telbero.widget.list.XGridView;

import java.util.HashMap;
import java.util.Map;

public class AsysAllFragment extends BaseFragment implements LoadMoreListener {

	/**
	 * Re-allows loading more and returns false for every request number. With a page already held,
	 * the error is only a toast; with nothing loaded yet, a dialog is shown with AsysAllFinishTask
	 * handed in as its action.
	 */
	@Override
	public boolean httpReqError(int reqNo) {
		canLoadMore = true;
		if (page != null) {
			DialogUtils.showToast("\u670d\u52A1\u5668\u94FE\u63A5\u5931\u8D25,\u8BF7\u7A0D\u5019\u518D\u8BD5");
		} else {
			DialogUtils.showDialog(
					"\u670d\u52A1\u5668\u94FE\u63A5\u5931\u8D25,\u8BF7\u7A0D\u5019\u518D\u8BD5",
					new AsysAllFinishTask(this));
		}
		return false;
	}

	/**
	 * Takes the response as a movie page. A non-empty page removes the loading bar and any empty
	 * footer, and load-more follows page.hasMore(). The adapter is created on the first non-empty
	 * result, reset for page 1 and extended for page 2 and later. Example: pages 1 and 2 of 3 give
	 * a reset, then an append, with load-more on until page 3 arrives.
	 */
	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		page = (Page) httpresult;
		if (page != null && !page.isEmpty()) {
			currentPage = page.getPageNo();
			hasMoreData = true;
			removeLoadingBar();
			gridView.removeFooterView(emptyView);
			if (page.hasMore()) {
				gridView.setLoadMoreEnabled(true);
			} else {
				gridView.setLoadMoreEnabled(false);
			}
			// Item click and scroll listeners are attached only once, together with the new
			// adapter.
			if (adapter == null) {
				adapter = new MovieListAdapter(getContext(), page.getResult());
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AsysAllItemClickListener(
						this));
				gridView.setOnScrollListener(new AsysAllScrollListener(this));
			} else if (page.getPageNo() < 2) {
				adapter.setMovies(page.getResult());
			} else {
				adapter.addMovies(page.getResult());
			}
			currentPage = page.getPageNo();
			// Only a single page on page 1 reaches here. A fresh listing with fewer than 7 titles,
			// for example 5, turns hasMoreData off and passes the filter header to
			// gridView.fixHeaderView.
			if (page.getTotalPages() <= currentPage && currentPage == 1) {
				if (page.isEmpty()) {
					showEmptyView();
				} else if (isFirstPage && page.getTotalCount() < 7) {
					hasMoreData = false;
					gridView.fixHeaderView(filterView);
				}
			}
		} else {
			// An empty first page leaves neither the previous rows nor the loading bar.
			if (page != null && page.getPageNo() < 2) {
				// The adapter may not exist yet if the first response is empty; in that case only
				// the loading bar is removed.
				if (adapter != null) {
					adapter.setMovies(page.getResult());
				}
				removeLoadingBar();
			}
			// The empty footer is shown for any null or empty page, including an empty later page.
			showEmptyView();
		}
	}

	/**
	 * Detaches the progress bar from its parent and nulls the field, so later calls do nothing.
	 */
	private void removeLoadingBar() {
		if (loadingBar != null) {
			((ViewGroup) loadingBar.getParent()).removeView(loadingBar);
			loadingBar = null;
		}
	}

	/**
	 * Inflates the root, shows the loading bar and sets up the grid with load-more off until a
	 * page reports more. The filter header is inflated on its own and added as the grid's header,
	 * so its radio groups are looked up in the header and not in the root.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		view = layoutinflater.inflate(0x7f03000e, null);
		loadingBar = (ProgressBar) view.findViewById(0x7f06001b);
		loadingBar.setVisibility(0);
		gridView = (XGridView) findViewById(0x7f060022);
		gridView.setLoadMoreEnabled(false);
		gridView.setLoadMoreListener(this);
		hintText = (TextView) findViewById(0x7f06006a);
		hintText.setVisibility(8);
		filterView = LayoutInflater.from(getActivity()).inflate(
				0x7f03000f, null);
		searchInput = (EditText) filterView
				.findViewById(0x7f06006b);
		// A keyword set through setKeyword before the view exists is shown in the search box;
		// loadPage later reads it back from there.
		if (searchInput != null && keyword != null) {
			searchInput.setText(keyword);
		}
		gridView.addHeaderView(filterView);
		sortGroup = (RadioGroup) filterView
				.findViewById(0x7f060078);
		sortGroup.setOnCheckedChangeListener(new AsysAllLabelListener(this));
		orderGroup = (RadioGroup) filterView
				.findViewById(0x7f06007c);
		orderGroup.setOnCheckedChangeListener(new AsysAllRegionListener(this));
		yearGroup = (RadioGroup) filterView
				.findViewById(0x7f06006d);
		filterContainer = (LinearLayout) filterView
				.findViewById(0x7f060073);
		// Five filter panels are inflated, but only the genre panel is added to the container.
		// genreGroup is looked up after that add, so it belongs to the genre panel; the other
		// panels are only kept in fields.
		genreFilterView = LayoutInflater.from(getActivity()).inflate(
				0x7f030017, null);
		regionFilterView = LayoutInflater.from(getActivity()).inflate(
				0x7f03001b, null);
		yearFilterView = LayoutInflater.from(getActivity()).inflate(
				0x7f03001a, null);
		statusFilterView = LayoutInflater.from(getActivity()).inflate(
				0x7f030018, null);
		sortFilterView = LayoutInflater.from(getActivity()).inflate(
				0x7f030019, null);
		filterContainer.addView(genreFilterView);
		genreGroup = (RadioGroup) filterContainer
				.findViewById(0x7f060083);
		genreGroup.setOnCheckedChangeListener(checkListener);
		yearGroup.setOnCheckedChangeListener(new AsysAllCategoryListener(this));
		// Requests page 1 with flag false, which keeps isFirstPage as it is.
		loadPage(false, 1);
		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 14;
	}

	@Override
	public String topBlannerTitle() {
		return "\u7231\u4E0A\u5F71\u89C6";
	}

	/**
	 * The base class gets the click first. If it does not handle it, the one extra view ID reloads
	 * page 1 with flag true, which also clears isFirstPage. Returns true when either of them
	 * handled the click.
	 */
	@Override
	public boolean viewOnClick(View view) {
		if (!super.viewOnClick(view)) {
			switch (view.getId()) {
			case 0x7f06006c:
				loadPage(true, 1);
				return true;

			default:
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Stores the search keyword and marks the next listing as fresh, so the small-result header
	 * rule in initView can apply again.
	 */
	public final void setKeyword(String s) {
		keyword = s;
		isFirstPage = true;
	}

	/**
	 * Asks for the page after the last one received and does nothing before the first page
	 * arrives; for example, after page 2 it loads page 3 with flag false.
	 */
	@Override
	public final void onLoadMore() {
		if (page != null) {
			currentPage = page.getPageNo() + 1;
			loadPage(false, currentPage);
		}
	}

	/**
	 * Turns off load-more and puts the empty-result text at the bottom of the grid. The text view
	 * is inflated once and reused, and it is removed before it is added, so repeated calls leave
	 * one copy. Any exception is printed and swallowed.
	 */
	private void showEmptyView() {
		try {
			gridView.setLoadMoreEnabled(false);
			if (emptyView == null) {
				emptyView = (TextView) View.inflate(getContext(),
						0x7f0300ab, null);
			}
			gridView.removeFooterView(emptyView);
			gridView.addFooterView(emptyView);
			emptyView.setText("\u672A\u627E\u5230\u76F8\u5173\u5F71\u89C6\u4FE1\u606F");
			emptyView.setClickable(false);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * A newly shown filter panel starts from "all": the previous panel's choice no longer applies.
	 */
	final void initFilterValue() {
		genreValue = "全部";
		orderValue = "";
	}

	/**
	 * Builds the request parameters and posts them with doPost, passing flag through unchanged. A
	 * request with flag true, or one for a page above 1, ends the fresh-listing state that
	 * initView checks.
	 */
	final void loadPage(boolean flag, int i) {
		if (flag || i > 1) {
			isFirstPage = false;
		}
		try {
			// The key joins four filter values with colons in the order category, region, age,
			// order; with the constructor defaults it is "0:::".
			String s = (new StringBuilder(String.valueOf(categoryValue)))
					.append(":").append(regionValue).append(":")
					.append(ageValue).append(":").append(orderValue)
					.toString();
			Map map = new HashMap();
			map.put("key", s);
			// pageNo is sent as a decimal string, for example "2".
			map.put("pageNo", (new StringBuilder(String.valueOf(i))).toString());
			// The search box text, when the box exists, overrides the stored keyword; an empty
			// keyword leaves the content parameter out entirely.
			if (searchInput != null) {
				keyword = searchInput.getText().toString();
			}
			if (!TextUtils.isEmpty(keyword)) {
				map.put("content", keyword);
			}
			// The AsysAllMovieType token supplies the generic type used to parse the response.
			doPost(flag, "mobile?reqNo=150001", map,
					(new AsysAllMovieType(this)).getType(), 0);
		}

		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	LinearLayout filterContainer;
	private View filterView;
	EditText searchInput;
	View genreFilterView;
	View regionFilterView;
	View yearFilterView;
	View statusFilterView;
	View sortFilterView;
	private ProgressBar loadingBar;
	private RadioGroup sortGroup;
	private RadioGroup orderGroup;
	private RadioGroup yearGroup;
	RadioGroup genreGroup;
	TextView hintText;
	private XGridView gridView;
	private TextView emptyView;
	/**
	 * Last page received, or null before the first one; onLoadMore and httpReqError branch on it.
	 */
	private Page<Movie> page;
	MovieListAdapter adapter;
	String sortValue;
	String genreValue;
	String yearValue;
	String statusValue;
	String categoryValue;
	String regionValue;
	String ageValue;
	String orderValue;
	private int currentPage;
	boolean hasMoreData;
	boolean canLoadMore;
	private String keyword;
	/**
	 * True until a request with flag true or one for a page above 1; setKeyword turns it back on.
	 */
	private boolean isFirstPage;
	/**
	 * Listener for the genre group, created in the constructor so it exists before onCreateView
	 * attaches it.
	 */
	android.widget.RadioGroup.OnCheckedChangeListener checkListener;

	/**
	 * Sets the filter defaults used in the first request's key: categoryValue starts at "0" and
	 * the other key parts start empty.
	 */
	public AsysAllFragment() {
		super();
		sortValue = "\u6700\u65B0";
		genreValue = "\u5168\u90E8";
		yearValue = "\u5168\u90E8";
		statusValue = "\u5168\u90E8";
		categoryValue = "0";
		regionValue = "";
		ageValue = "";
		orderValue = "";
		currentPage = 1;
		hasMoreData = true;
		canLoadMore = true;
		keyword = "";
		isFirstPage = true;
		checkListener = new AsysAllTypeListener(this);
	}
}

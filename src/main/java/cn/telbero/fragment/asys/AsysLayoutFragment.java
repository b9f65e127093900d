/*
 * Movie grid fragment for one category of the index screen, with a filter header chosen by layout
 * type 0 to 3. The parent calls setData with the layout type and a ready page; onCreateView or
 * showContent then builds the grid and shows that page through initView. loadPage posts a request
 * for another page with a colon-joined key. initView resets the rows for page 1 and appends later
 * pages. Radio group listeners get this fragment and can reach its package-private filter fields.
 */
package cn.telbero.fragment.asys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.telbero.adapter.movie.MovieListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.widget.list.LoadMoreListener;
import cn.telbero.widget.list.XGridView;

import java.util.HashMap;
import java.util.Map;

public class AsysLayoutFragment extends BaseFragment implements LoadMoreListener {

	/**
	 * Sort, order and year groups start checked on fixed button IDs, and regionCode is "0" and
	 * layoutType 0 until setData changes them.
	 */
	public AsysLayoutFragment() {
		super();
		sortValue = "\u6700\u65B0";
		genreValue = "\u5168\u90E8";
		yearValue = "\u5168\u90E8";
		categoryValue = "0";
		areaValue = "";
		regionCode = "0";
		ageValue = "";
		sortCheckId = 0x7f060079;
		orderCheckId = 0x7f06007d;
		yearCheckId = 0x7f060084;
		currentPage = 1;
		layoutType = 0;
	}

	/**
	 * Posts to "mobile" with reqNo sent as a parameter. The key joins category, area, region code
	 * and age with colons; with the defaults and setData(2, ...) it is "0::2:".
	 */
	void loadPage(boolean flag, int i) {
		Map map = new HashMap();
		map.put("key",
				(new StringBuilder(String.valueOf(categoryValue))).append(":")
						.append(areaValue).append(":").append(regionCode)
						.append(":").append(ageValue).toString());
		map.put("pageNo", (new StringBuilder(String.valueOf(i))).toString());
		map.put("reqNo", "150001");
		doPost(flag, "mobile", map, (new AsysLayoutMovieType(this)).getType(),
				0);
	}

	/**
	 * Looks up the grid in the root and, only when it is found, sets up load-more and the filter
	 * header. The header layout and the ID of its third radio group both depend on layoutType.
	 * Each stored check ID is applied before its listener is attached, so restoring the selection
	 * does not fire the new listeners.
	 */
	private void setupGridView() {
		gridView = (XGridView) findViewById(0x7f060022);
		if (gridView != null) {
			gridView.setLoadMoreEnabled(false);
			gridView.setLoadMoreListener(this);
			hintText = (TextView) findViewById(0x7f06006a);
			hintText.setVisibility(8);
			View view = null;
			if (layoutType == 0) {
				view = LayoutInflater.from(getActivity()).inflate(
						0x7f03001e, null);
			} else if (layoutType == 1) {
				view = LayoutInflater.from(getActivity()).inflate(
						0x7f030020, null);
			} else if (layoutType == 2) {
				view = LayoutInflater.from(getActivity()).inflate(
						0x7f030010, null);
			} else if (layoutType == 3) {
				view = LayoutInflater.from(getActivity()).inflate(
						0x7f030011, null);
			}
			gridView.addHeaderView(view);
			sortGroup = (RadioGroup) view.findViewById(0x7f060078);
			sortGroup.check(sortCheckId);
			sortGroup.setOnCheckedChangeListener(new AsysLayoutTypeListener(
					this));
			orderGroup = (RadioGroup) view.findViewById(0x7f06007c);
			orderGroup.check(orderCheckId);
			orderGroup.setOnCheckedChangeListener(new AsysLayoutSortListener(
					this));
			if (layoutType == 0) {
				yearGroup = (RadioGroup) view.findViewById(0x7f0600a2);
			} else if (layoutType == 1) {
				yearGroup = (RadioGroup) view.findViewById(0x7f0600a9);
			} else if (layoutType == 2) {
				yearGroup = (RadioGroup) view.findViewById(0x7f060095);
			} else if (layoutType == 3) {
				yearGroup = (RadioGroup) view.findViewById(0x7f06009b);
			}
			yearGroup.check(yearCheckId);
			yearGroup.setOnCheckedChangeListener(new AsysLayoutSubtypeListener(
					this));
		}
	}

	private void showEmptyView() {
		gridView.setLoadMoreEnabled(false);
		if (emptyView == null) {
			emptyView = (TextView) View.inflate(getContext(), 0x7f0300ab,
					null);
		}
		gridView.removeFooterView(emptyView);
		gridView.addFooterView(emptyView);
		emptyView.setText("\u672A\u627E\u5230\u76F8\u5173\u5F71\u89C6\u4FE1\u606F");
	}

	@Override
	public final void onLoadMore() {
		if (page != null) {
			currentPage = page.getPageNo() + 1;
			loadPage(false, currentPage);
		}
	}

	/**
	 * Stores the layout type and derives regionCode as its decimal string, so 3 gives "3". It
	 * keeps the page for later display and resets the year selection to its default ID;
	 * AsysIndexFragment calls it both before and after the view exists.
	 */
	public final void setData(int i, Page<Movie> moviePage) {
		layoutType = i;
		regionCode = (new StringBuilder(String.valueOf(i))).toString();
		page = moviePage;
		yearCheckId = 0x7f060084;
	}

	/**
	 * Builds the grid if needed and lets initView update it with the stored page, then replaces
	 * the adapter with a fresh one over that page's rows. Exceptions in that last step are printed
	 * and ignored.
	 */
	public final void showContent() {
		if (gridView == null) {
			setupGridView();
		}
		initView(page, false, 0);
		try {
			if (page != null && gridView != null) {
				adapter = new MovieListAdapter(getContext(), page.getResult());
				gridView.setAdapter(adapter);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Stores the result as the current page and builds the grid lazily. A non-empty page creates
	 * the adapter, or resets its rows for page 1, or appends them for later pages. The click
	 * listener, scroll listener and adapter are set again on every call.
	 */
	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		page = (Page) httpresult;
		if (gridView == null) {
			setupGridView();
		}
		if (gridView != null) {
			if (page != null && !page.isEmpty()) {
				if (adapter == null) {
					adapter = new MovieListAdapter(getContext(),
							page.getResult());
				} else if (page.getPageNo() == 1) {
					adapter.setMovies(page.getResult());
				} else {
					adapter.addMovies(page.getResult());
				}
				gridView.setOnItemClickListener(new AsysLayoutItemClickListener(
						this));
				gridView.setOnScrollListener(new AsysLayoutScrollListener(this));
				gridView.setAdapter(adapter);
				// For later pages the grid scrolls near the start of the new rows. For example, 30
				// rows after a page of 10 selects position 18, which is 30 - 10 - 2; with a page
				// size of 10 and 12 or fewer rows it does not scroll.
				if (page.getPageNo() > 1) {
					if (adapter.getCount() - page.getPageSize() > 2) {
						gridView.setSelection(adapter.getCount()
								- page.getPageSize() - 2);
					}
				}
				// Drops any empty footer left from an earlier empty result; load-more then follows
				// page.hasMore().
				gridView.removeFooterView(emptyView);
				if (page.hasMore()) {
					gridView.setLoadMoreEnabled(true);
				} else {
					gridView.setLoadMoreEnabled(false);
				}
				currentPage = page.getPageNo();
				if (currentPage == 1 && page.isEmpty()) {
					showEmptyView();
				}
			} else {
				// A null or empty page shows the empty footer.
				showEmptyView();
			}
		}
	}

	/**
	 * Builds the grid and shows the page stored by setData, so data given before the view exists
	 * appears once the view is created.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		view = layoutinflater.inflate(0x7f03001d, null);
		setupGridView();
		initView(page, false, 0);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private XGridView gridView;
	private Page<Movie> page;
	MovieListAdapter adapter;
	private RadioGroup sortGroup;
	private RadioGroup orderGroup;
	private RadioGroup yearGroup;
	TextView hintText;
	private TextView emptyView;
	String sortValue;
	String genreValue;
	String yearValue;
	String categoryValue;
	String areaValue;
	/**
	 * Decimal string of the layout type, sent as the third part of the key.
	 */
	private String regionCode;
	String ageValue;
	/**
	 * Radio button IDs checked when the header is built; setData resets yearCheckId to its
	 * default.
	 */
	int sortCheckId;
	int orderCheckId;
	int yearCheckId;
	private int currentPage;
	/**
	 * Selects the header layout and the year group ID in setupGridView; setData sets it.
	 */
	private int layoutType;
}

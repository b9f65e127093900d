/*
 * Shows a paged grid of movies filtered by category keys and an optional search text. loadMovies
 * builds the request and sends it as reqNo 150001. initView receives each page: the first reply
 * creates the adapter, page 1 replaces its items and later pages are appended. Scrolling to the
 * end calls onLoadMore, which asks for the page after the last one received. The search box and
 * the filter radio groups sit in a header view that scrolls with the grid.
 */
package cn.telbero.activity;

import android.content.Intent;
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

import cn.telbero.R;
import cn.telbero.adapter.movie.MovieListAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.Page;
import cn.telbero.core.BaseActivity;
import cn.telbero.widget.list.LoadMoreListener;
import cn.telbero.widget.list.XGridView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MovieAllActivity extends BaseActivity implements LoadMoreListener {
    private Page<Movie> moviePage;
    MovieListAdapter movieAdapter;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private View headerView;
    EditText searchInput;
    private RadioGroup genreGroup;
    private RadioGroup regionGroup;
    private RadioGroup sortGroup;

    RadioGroup tabGroup;
    LinearLayout filterContainer;
    TextView filterHintView;
    View genreFilterView;
    View regionFilterView;
    View yearFilterView;
    View sortFilterView;
    View statusFilterView;

    private XGridView movieGrid;
    private int currentPage = 1;
    /**
     * Set false only when the first unfiltered load fits on one page with fewer than 7 movies.
     */
    boolean canLoadMore = true;
    boolean loadingMore = true;
    private String keyword = "";
    /**
     * Stays true only for the load started in onCreate. loadMovies clears it for immediate loads
     * and for pages past 1.
     */
    private boolean firstPage = true;

    String sortKey = "最新";
    String genreKey = "全部";
    String regionKey = "全部";
    String yearKey = "全部";
    /**
     * typeId, ratingKey, statusKey and areaKey make up the request key, e.g. the defaults give
     * "0:::".
     */
    String typeId = "0";
    String ratingKey = "";
    String statusKey = "";
    String areaKey = "";

    RadioGroup.OnCheckedChangeListener filterListener = new MovieCategoryChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrt_movie_list);

        Intent intent = getIntent();
        if (intent != null) {
            // May be null when the extra is absent. In that case the search box is left empty.
            keyword = intent.getStringExtra("key");
        }

        firstPage = true;
        loadingBar = (ProgressBar) findViewById(R.id.view_progressBar);
        loadingBar.setVisibility(View.VISIBLE);

        movieGrid = (XGridView) findViewById(R.id.movies_grid);
        // Load-more stays off until a response reports that more pages exist.
        movieGrid.setLoadMoreEnabled(false);
        movieGrid.setLoadMoreListener(this);
        filterHintView = (TextView) findViewById(R.id.filter_bar_hint_text);
        filterHintView.setVisibility(View.GONE);

        headerView = LayoutInflater.from(this).inflate(R.layout.yrt_movie_filter, null);
        searchInput = (EditText) headerView.findViewById(R.id.search_input);
        if (searchInput != null && keyword != null) {
            searchInput.setText(keyword);
        }

        movieGrid.addHeaderView(headerView);
        // filter condition
        genreGroup = (RadioGroup) headerView.findViewById(R.id.filter_genre_group);
        genreGroup.setOnCheckedChangeListener(new MovieRegionChangeListener(this));
        regionGroup = (RadioGroup) headerView.findViewById(R.id.filter_region_group);
        regionGroup.setOnCheckedChangeListener(new MovieYearChangeListener(this));
        sortGroup = (RadioGroup) headerView.findViewById(R.id.searchview);

        // Of the five filter panels inflated here, only the genre one is attached. tabGroup is
        // looked up inside that panel.
        filterContainer = (LinearLayout) headerView.findViewById(R.id.filter_container_layout);
        genreFilterView = LayoutInflater.from(this).inflate(R.layout.yrt_movie_filter_country, null);
        regionFilterView = LayoutInflater.from(this).inflate(R.layout.yrt_ugc_filter_star, null);
        yearFilterView = LayoutInflater.from(this).inflate(R.layout.yrt_ugc_filter_game, null);
        sortFilterView = LayoutInflater.from(this).inflate(R.layout.yrt_movie_filter_language, null);
        statusFilterView = LayoutInflater.from(this).inflate(R.layout.yrt_movie_filter_ing, null);
        filterContainer.addView(genreFilterView);

        tabGroup = (RadioGroup) filterContainer.findViewById(R.id.filter_category_cn);
        tabGroup.setOnCheckedChangeListener(filterListener);
        sortGroup.setOnCheckedChangeListener(new MovieTabChangeListener(this));

        loadMovies(false, 1);
    }

    @Override
    public void initView(HttpResult result, boolean loadMore, int reqNo) {
        // The cast assumes the Page<Movie> type passed to requestWithType by loadMovies.
        loadingMore = true;
        moviePage = (Page<Movie>) result;
        if (moviePage == null || moviePage.isEmpty()) {
            showEmptyView();
        }
        else {
            currentPage = moviePage.getPageNo();
            // The initial progress bar is removed with the first non-empty page. Setting it to
            // null makes later pages skip this step.
            if (loadingBar != null) {
                ViewGroup vg = (ViewGroup) loadingBar.getParent();
                vg.removeView(loadingBar);
                loadingBar = null;
            }
            movieGrid.removeEmptyView(emptyView);

            if (moviePage.hasMore()) {
                movieGrid.setLoadMoreEnabled(true);
            }
            else {
                movieGrid.setLoadMoreEnabled(false);
            }
            if (movieAdapter == null) {
                movieAdapter = new MovieListAdapter(this, moviePage.getResult());
                movieGrid.setAdapter(movieAdapter);
                movieGrid.setOnItemClickListener(new MovieItemClickListener(this));
                movieGrid.setOnScrollListener(new MovieListScrollListener(this));

            }
            else {
                // Page 1 replaces the adapter's items, e.g. after a filter change. Any higher page
                // is appended.
                if (moviePage.getPageNo() < 2) {
                    movieAdapter.setMovies(moviePage.getResult());
                }
                else {
                    movieAdapter.addMovies(moviePage.getResult());
                }
            }
            currentPage = moviePage.getPageNo();
            // For a single-page first load, e.g. totalPages 1, pageNo 1 and totalCount 5, the
            // filter header is removed and canLoadMore is cleared.
            if (moviePage.getTotalPages() <= currentPage && currentPage == 1) {
                if (moviePage.isEmpty()) {
                    showEmptyView();
                }
                else if (firstPage && moviePage.getTotalCount() < 7) {
                    canLoadMore = false;
                    movieGrid.removeHeaderView(headerView);
                }
            }
        }
    }

    /**
     * A newly shown filter panel starts from "all": the previous panel's choice no longer applies.
     */
    final void initFilterValue() {
        genreKey = "全部";
        ratingKey = "";
    }

    final void loadMovies(boolean immediate, int page) {
        // The immediate flag is stored in the inherited autoLogin field.
        autoLogin = immediate;
        if (immediate || page > 1) {
            firstPage = false;
        }

        try {
            // The key joins the four filter values with colons, e.g. typeId "0" and the rest empty
            // give "0:::".
            String key = new StringBuilder(String.valueOf(this.typeId)).append(":").append(ratingKey).append(":").append(statusKey).append(":")
                    .append(areaKey).toString();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("key", key);
            params.put("pageNo", page);

            if (searchInput != null) {
                // Text in the search box replaces the intent keyword on each request, so user
                // edits win.
                keyword = searchInput.getText().toString();
            }

            if (!TextUtils.isEmpty(keyword)) {
                params.put("content", keyword);
            }

            // MoviePageType supplies the generic Page<Movie> type for parsing. The reply reaches
            // initView.
            Type movieType = new MoviePageType(this).getType();
            requestWithType("mobile?reqNo=150001", params, movieType, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView() {
        // Disables load-more and attaches the empty view. The view is inflated once and reused on
        // later empty pages.
        try {
            movieGrid.setLoadMoreEnabled(false);
            if (emptyView == null) {
                emptyView = (TextView) View.inflate(this, R.layout.yrt_u_ugc_empty, null);
            }

            movieGrid.addEmptyView(emptyView);
            emptyView.setText("未找到相关影视信息");
            emptyView.setClickable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean viewOnClick(View v) {
        // The base class gets the first chance to handle the tap. Only filter_bar_result_text is
        // handled here, by reloading page 1 immediately, and false reports any other view as
        // unhandled.
        if (!super.viewOnClick(v)) {
            int vid = v.getId();
            if (vid == R.id.filter_bar_result_text) {
                loadMovies(true, 1);
            }
            else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onLoadMore() {
        // Does nothing before the first page arrives. Otherwise it requests the page after the
        // last one received, e.g. page 3 after page 2.
        if (moviePage != null) {
            currentPage = moviePage.getPageNo() + 1;
            autoLogin = false;
            loadMovies(false, currentPage);
        }
    }
}

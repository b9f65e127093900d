/*
 * Builds the recommendation screen: a focus image switcher with title and page indicator, four
 * galleries of hot movies, TV series, animation and variety shows, and a search box. setIndexData
 * only stores the lists taken from AsysIndexData. initView binds those lists to the views, first
 * creating the views through initViews when they are missing. Both the keyboard search action and
 * the search button pass 90026 and the keyword to AppNavigator.openHomeSectionWith.
 */
package cn.telbero.fragment.asys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import cn.telbero.R;
import cn.telbero.adapter.movie.MovieAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.asys.AsysIndexData;
import cn.telbero.bean.asys.Movie;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.DialogUtils;
import cn.telbero.utils.PlayerIntentUtils;
import cn.telbero.widget.GalleryItemListener;
import cn.telbero.widget.ImageSwitcherWidget;
import cn.telbero.widget.MyGallery;
import cn.telbero.widget.PageChangeListener;
import cn.telbero.widget.PageControlView;

import java.util.List;

public class AsysRecommendFragment extends BaseFragment implements ViewSwitcher.ViewFactory, PageChangeListener {
	/**
	 * Pixel width read from R.dimen.media_item_width in initViews and applied to each gallery's
	 * items.
	 */
	private int galleryItemWidth;

	private List<AdvertiseImg> focusList = null;//焦点数据
	private PageControlView pageControl; //焦点页码指示
	private TextView titleView; //焦点剧名

	private List<Movie> hotMovies = null; //热门电影
	private List<Movie> hotTvs = null;    //热门电视剧
	private List<Movie> hotAnimas = null; //热门动漫
	private List<Movie> hotArts = null;   //热门综艺
	private MyGallery movieGallery = null;
	private MyGallery tvGallery = null;
	private MyGallery animaGallery = null;
	private MyGallery artGallery = null;
	
	EditText searchEdit;

	/**
	 * Looks up the views and wires the switcher and search box. initView, viewOnClick and the
	 * editor listener call it again when their view references are still null.
	 */
	final void initViews() {
		galleryItemWidth = (int) getResources().getDimension(R.dimen.media_item_width);

		focusSwitcher = (ImageSwitcherWidget) findViewById(R.id.asys_light_switcher);
		focusSwitcher.initSwitcher();
		focusSwitcher.setFactory(this);
		focusSwitcher.setPageChangeListener(this);
		pageControl = (PageControlView) findViewById(R.id.asys_pagecontrol);
		titleView = (TextView) findViewById(R.id.asys_movie_title);

		movieGallery = (MyGallery) findViewById(R.id.asys_hot_movie_gallery);
		tvGallery = (MyGallery) findViewById(R.id.asys_hot_tv_gallery);
		animaGallery = (MyGallery) findViewById(R.id.asys_hot_anima_gallery);
		artGallery = (MyGallery) findViewById(R.id.asys_hot_art_gallery);
		
		searchEdit = (EditText)findViewById(R.id.home_search_txt);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes only the search action; other editor actions fall
				// through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (searchEdit == null) {
						initViews();
					}
					String keyword = searchEdit != null ? searchEdit.getText().toString() : null;
					// The text is not trimmed here, so a blank but non-empty entry is still sent,
					// while an empty one shows a toast.
					if (TextUtils.isEmpty(keyword)) {
						Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
					} else {
						AppNavigator.openHomeSectionWith(90026, keyword);
						AppNavigator.hideKeyboard(v);
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Binds one gallery to a new MovieAdapter over list, and makes a tap open the movie at that
	 * position.
	 */
	private void setupGallery(MyGallery gallery, final List<Movie> list) {
		MovieAdapter adapter = new MovieAdapter(getContext(), list);
		gallery.setGalleryItemListener(new GalleryItemListener() {

			@Override
			public void onItemClick(int position) {
				Movie movie = list.get(position);
				// A movie with no id cannot be opened yet, so the user is asked to wait.
				if (movie.getId() == null) {
					DialogUtils.showToast("正在加载，请稍等！");
					return;
				} else {
					PlayerIntentUtils.openMovie(movie);
				}
			}
		});
		gallery.setItemWidth(galleryItemWidth);
		gallery.setPadding(0, 0, 0, 0);
		gallery.setGalleryAdapter(adapter);
	}

	/**
	 * Positions wrap by modulo, so with 4 focus items position 6 selects item 2. With fewer than 2
	 * items, the title and indicator stay as initView set them.
	 */
	@Override
	public final void onPageSelected(int position) {
		if (focusList == null) {
			return;
		}
		int size = focusList.size();
		if (size < 2) {
			return;
		} else {
			position = position % size;
		}
		AdvertiseImg advertise = focusList.get(position);
		titleView.setText(advertise.getName());
		pageControl.setCurrentPage(position);
	}

	public final void setIndexData(AsysIndexData indexData) {
		hotMovies = indexData.getHotmovies();
		hotTvs = indexData.getHottvs();
		hotAnimas = indexData.getHotanimas();
		hotArts = indexData.getHotarts();
		focusList = indexData.getFocus();
	}

	/**
	 * The parameters are ignored. Title, indicator and switcher are set only when focus data
	 * exists, while all four galleries are bound even if their lists are still null.
	 */
	@Override
	public void initView(HttpResult result, boolean extra1, int extra2) {
		int length = 0;
		if (focusList != null) {
			length = focusList.size();
		}
		if (movieGallery == null) {
			initViews();
		}
		if (movieGallery != null) {
			if (length > 0) {
				if (pageControl != null) {
					pageControl.setPageCount(length);
					pageControl.setCurrentPage(0);
				}
				titleView.setText(focusList.get(0).getName());
				focusSwitcher.setImages(focusList, -1);
			}
			setupGallery(movieGallery, hotMovies);
			setupGallery(tvGallery, hotTvs);
			setupGallery(animaGallery, hotAnimas);
			setupGallery(artGallery, hotArts);
		}
	}

	/**
	 * ViewSwitcher factory for each focus image: full screen width, parent height, image stretched
	 * with FIT_XY.
	 */
	@Override
	public View makeView() {
		ImageView imageView = new ImageView(getContext());
		AppNavigator.setViewBackground(imageView, null);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(AppNavigator.getScreenWidth(), LinearLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// Inflated without a parent. initViews and initView run right away, so the galleries show
		// whatever setIndexData stored before this point.
		view = inflater.inflate(R.layout.fragment_asys_recommend, null);
		initViews();
		initView(null, false, 0);
		return view;
	}

	/**
	 * Only the search button is handled, yet true is returned for every view. A blank keyword
	 * becomes null and still opens the section, unlike the editor action.
	 */
	@Override
	public boolean viewOnClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.home_search_btn:
			if (searchEdit == null) {
				initViews();
			}
			String keyword = searchEdit != null ? searchEdit.getText().toString() : null;
			if (keyword != null && keyword.trim().length() == 0) {
				keyword = null;
			}
			AppNavigator.openHomeSectionWith(90026, keyword);
			AppNavigator.hideKeyboard(paramView);
			break;
		}
		return true;
	}
}

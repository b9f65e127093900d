/*
 * Shows a grid of goods under a switcher of focus pictures, filled first from cache and then from
 * paged requests. onCreateView binds the views, shows any cached result through initView and
 * requests page 1 when needed. onLoadMore asks for the page after the current one, and each result
 * passes through initView, which builds or updates the GoodsAdapter and turns load-more on or off.
 * ShopItemClickListener reads the page field to open the tapped goods, and the switcher calls
 * makeView for each frame.
 */
package cn.telbero.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import cn.telbero.adapter.goods.GoodsAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.bean.YrtShopIndexData;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.bean.other.CacheData;
import cn.telbero.bean.other.Page;
import cn.telbero.cache.DataTmpCache;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.utils.AppNavigator;
import cn.telbero.utils.JsonUtils;
import cn.telbero.widget.ImageSwitcherWidget;
import cn.telbero.widget.PageChangeListener;
import cn.telbero.widget.list.LoadMoreListener;
import cn.telbero.widget.list.XGridView;

import java.lang.reflect.Type;
import java.util.List;

public class ShopFragment extends BaseFragment implements ViewSwitcher.ViewFactory,
		PageChangeListener, LoadMoreListener {

	private boolean loadingMore;
	private long lastRefreshTime;
	private View loadingView;
	private ProgressBar progressBar;
	private XGridView gridView;
	private GoodsAdapter adapter;
	/**
	 * Latest page of goods: ShopItemClickListener indexes it by position, and onLoadMore asks for
	 * the page after its number.
	 */
	Page<YrtGoodsInfo> page;
	private List<AdvertiseImg> focusImages;

	public ShopFragment() {
		gridView = null;
		progressBar = null;
		loadingView = null;
		adapter = null;
		focusImages = null;
		page = null;
		loadingMore = false;
		lastRefreshTime = 0L;
	}

	/**
	 * Falls back to the fragment's current view when given null. The switcher is searched inside
	 * loadingView rather than the root, and it is wired only while the inherited focusSwitcher is
	 * still null.
	 */
	private void bindViews(View view) {
		if (view == null)
			view = getView();
		if (view != null) {
			gridView = (XGridView) view.findViewById(0x7f060022);
			gridView.setLoadMoreListener(this);
			progressBar = (ProgressBar) view.findViewById(0x7f06001b);
			loadingView = view.findViewById(0x7f060114);
			if (focusSwitcher == null) {
				focusSwitcher = (ImageSwitcherWidget) loadingView
						.findViewById(0x7f0600b3);
				focusSwitcher.setFactory(this);
				focusSwitcher.setPageChangeListener(this);
			}
		}
	}

	/**
	 * The page number travels in the query and no body is sent: page 3 gives
	 * mobile?reqNo=170001&pageNo=3.
	 */
	private void loadPage(int i) {
		Type type = (new ShopDataTypeToken(this)).getType();
		String s = (new StringBuilder())
				.append("mobile?reqNo=170001&pageNo=").append(i).toString();
		doPost(false, s, null, type, 0);
	}

	@Override
	public final void onLoadMore() {
		// Nothing is requested before a first page has arrived.
		if (page != null)
			loadPage(page.getPageNo() + 1);
	}

	@Override
	public final void onPageSelected(int i) {
		if (focusImages == null || focusImages.size() >= 2) {
		}
	}

	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		httpresult = (YrtShopIndexData) httpresult;
		focusImages = ((YrtShopIndexData) httpresult).getFocus();
		page = ((YrtShopIndexData) httpresult).getPage();
		// Nothing is shown until bindViews has found the grid.
		if (gridView != null) {
			progressBar.setVisibility(8);
			gridView.setVisibility(0);
			loadingView.setVisibility(0);
			if (adapter == null) {
				// A first result without a page leaves the adapter unset and skips the rest.
				if (page == null)
					return;
				adapter = new GoodsAdapter(getContext(),
						(List) page.getResult());
				if (gridView == null)
					bindViews(getView());
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new ShopItemClickListener(this));
			} else {
				// Later results hand their goods to the existing adapter instead of building a new
				// one.
				adapter.updateGoods((List) page.getResult());
			}
			gridView.setLoadMoreEnabled(page.hasMore());
			// Focus pictures are set only with page 1, so loading further pages keeps the pictures
			// already shown.
			if (page.getPageNo() == 1)
				focusSwitcher.setImages(focusImages, -1);
		}
	}

	@Override
	public View makeView() {
		ImageView imageview = new ImageView(getContext());
		AppNavigator.setViewBackground(imageview, null);
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		imageview.setLayoutParams(new FrameLayout.LayoutParams(
				AppNavigator.getScreenWidth(), -1));
		return imageview;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		View view = layoutinflater.inflate(0x7f030042, null);
		bindViews(view);
		Type type = (new ShopTypeToken(this)).getType();
		// Cache slot 5, which ShopIndexFragment.cacheData writes, is parsed as YrtShopIndexData
		// and shown at once; page 1 is requested when the cache is missing or marked invalid.
		CacheData data = DataTmpCache.getCacheData(5);
		if (data != null) {
			initView((YrtShopIndexData) JsonUtils.fromJson(data.getData(),
					type), false, 0);
			if (data.isInvalid())
				loadPage(1);
		} else {
			loadPage(1);
		}
		return view;
	}

	@Override
	public String topBlannerTitle() {
		return null;
	}
}

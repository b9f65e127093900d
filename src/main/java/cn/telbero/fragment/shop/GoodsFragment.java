/*
 * Shows one item of goods. onCreateView inflates the layout, binds the text views, picture
 * switcher, page indicator and web view, and posts a request with the goods' id when goodsInfo is
 * already set. initView casts the result to YrtGoodsInfo, splits its icon string into AdvertiseImg
 * entries for the switcher, and fills the text views and the web view. The switcher calls makeView
 * for each frame and onPageSelected when it turns, which keeps the indicator in step with images.
 * The web view reports back through the ResultListener methods.
 */
package cn.telbero.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.bean.other.AdvertiseImg;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.listener.ResultListener;
import cn.telbero.utils.AppNavigator;
import cn.telbero.widget.IWebView;
import cn.telbero.widget.ImageSwitcherWidget;
import cn.telbero.widget.PageChangeListener;
import cn.telbero.widget.PageControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFragment extends BaseFragment implements ViewSwitcher.ViewFactory,
		ResultListener, PageChangeListener {

	private PageControlView pageIndicator;
	private TextView nameView;
	private TextView paramsView;
	private TextView scoreView;
	private TextView deliveryView;
	private TextView sellCountView;
	private TextView cityView;
	private TextView loadingView;
	private IWebView webView;
	/**
	 * Pictures for the switcher, rebuilt by each initView whose icon string is not null; it stays
	 * null until then, which onPageSelected checks.
	 */
	protected List<AdvertiseImg> images;
	/**
	 * Goods to show: onCreateView posts its id, and initView replaces it with the parsed result.
	 */
	private YrtGoodsInfo goodsInfo;

	public GoodsFragment() {
	}

	@Override
	public final void onCancel() {
		// The web view reports a cancel through this listener, and the loading text is then hidden
		// (GONE).
		loadingView.setVisibility(8);
	}

	@Override
	public final void onError(String s) {
	}

	@Override
	public final void onPageSelected(int i) {
		if (images != null) {
			int j = images.size();
			if (j >= 2) {
				i %= j;
				pageIndicator.setCurrentPage(i);
			}
		}
	}

	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		// Icons arrive as one string split on ';', so "a.png;b.png" gives two AdvertiseImg
		// entries. A null string leaves images and the switcher as they were.
		goodsInfo = (YrtGoodsInfo) httpresult;
		String s = goodsInfo.getIcons();
		if (s != null) {
			images = new ArrayList<AdvertiseImg>();
			String as[] = s.split(";");
			int j = as.length;
			for (int l = 0; l < j; l++) {
				s = as[l];
				AdvertiseImg advertiseimg = new AdvertiseImg();
				advertiseimg.setImg(s);
				images.add(advertiseimg);
			}

			if (images != null) {
				i = images.size();
				// One picture hides the indicator; two or more show it with one dot each, reset to
				// the first.
				if (i > 0 && pageIndicator != null)
					if (i < 2) {
						pageIndicator.setVisibility(8);
					} else {
						pageIndicator.setVisibility(0);
						pageIndicator.setPageCount(i);
						pageIndicator.setCurrentPage(0);
					}
				focusSwitcher.setImages(images, -1);
			}
		}
		nameView.setText(goodsInfo.getName());
		paramsView.setText(goodsInfo.getParams());
		// The score, delivery and sales lines each wrap a number from goodsInfo between fixed
		// labels.
		scoreView.setText((new StringBuilder()).append(goodsInfo.getScore())
				.append("\u79EF\u5206").toString());
		deliveryView.setText((new StringBuilder()).append("\u5FEB\u9012")
				.append(goodsInfo.getScore()).append("\u79EF\u5206")
				.toString());
		sellCountView.setText((new StringBuilder()).append("\u5DF2\u5151\u6362")
				.append(goodsInfo.getSell()).append("\u6B21").toString());
		cityView.setText(goodsInfo.getCity());
		s = goodsInfo.getRemark();
		// The remark is loaded as an HTML document in UTF-8, replacing the page that onCreateView
		// opened.
		webView.loadData(s, "text/html", "UTF-8");
	}

	@Override
	public View makeView() {
		// Builds each frame for the switcher: no background, the picture stretched with FIT_XY, as
		// wide as the screen and as tall as its parent (-1 is MATCH_PARENT).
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
		View view = layoutinflater.inflate(0x7f030043, null);
		// If inflation yields null, the fragment's current view is searched instead.
		View rootView = view;
		if (rootView == null)
			rootView = getView();
		if (rootView != null) {
			// The switcher is looked up and given this fragment as factory and page listener only
			// while the inherited focusSwitcher is still null.
			if (focusSwitcher == null) {
				focusSwitcher = (ImageSwitcherWidget) rootView
						.findViewById(0x7f0600b3);
				focusSwitcher.setFactory(this);
				focusSwitcher.setPageChangeListener(this);
			}
			pageIndicator = (PageControlView) rootView.findViewById(0x7f0600b4);
			nameView = (TextView) rootView.findViewById(0x7f060116);
			paramsView = (TextView) rootView.findViewById(0x7f060117);
			scoreView = (TextView) rootView.findViewById(0x7f060118);
			deliveryView = (TextView) rootView.findViewById(0x7f060119);
			sellCountView = (TextView) rootView.findViewById(0x7f06011a);
			cityView = (TextView) rootView.findViewById(0x7f0600d4);
			loadingView = (TextView) rootView.findViewById(0x7f06001c);
			webView = (IWebView) rootView.findViewById(0x7f06005e);
			webView.initSettings();
			webView.setResultListener(this);
			// The web view starts on a fixed page until initView loads the goods' remark into it.
			webView.loadUrl("http://www.baidu.com");
		}
		Map map = new HashMap();
		// The id is sent as a string, so id 42 becomes "42". The request is sent only when
		// goodsInfo is already set.
		if (goodsInfo != null) {
			map.put("id", (new StringBuilder()).append("")
					.append(goodsInfo.getId()).toString());
			map.put("reqNo", "170003");
			doPost("mobile", map, (new GoodsTypeToken(this)).getType());
		}
		return view;
	}

	@Override
	public boolean viewOnClick(View view) {
		// A click the base class leaves unhandled is taken here only for one button, which opens
		// home section 90042; any other view returns false.
		if (!super.viewOnClick(view))
			if (view.getId() == 0x7f06011b)
				AppNavigator.openHomeSection(90042);
			else
				return false;
		return true;
	}
}

/*
 * Shows the detail text of one item of goods in a web view. A caller first hands the goods over
 * through setGoodsInfo; onCreateView then posts a request with that id, and initView loads the
 * result's remark into the web view as HTML. When the web view reports a cancel, the progress bar
 * is hidden and the web view shown.
 */
package cn.telbero.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.listener.ResultListener;
import cn.telbero.utils.AppNavigator;
import cn.telbero.widget.IWebView;

import java.util.HashMap;
import java.util.Map;

public class GoodsInfoFragment extends BaseFragment implements ResultListener {

	private ProgressBar progressBar;
	private YrtGoodsInfo goodsInfo;
	private IWebView webView;

	public GoodsInfoFragment() {
	}

	@Override
	public final void onCancel() {
		progressBar.setVisibility(8);
		webView.setVisibility(0);
	}

	@Override
	public final void onError(String s) {
	}

	/**
	 * Accepts an Intent with a long "id" extra, a YrtGoodsInfo or a Long, and returns true only
	 * for an id of 1 or more. Long 42 stores a new YrtGoodsInfo with id 42; an Intent without the
	 * extra reads -1, returns false and leaves goodsInfo as it was. A YrtGoodsInfo is stored even
	 * when its id fails the check. Null and any other type return false and change nothing.
	 */
	public final boolean setGoodsInfo(Object obj) {
		boolean flag = false;
		if (obj != null) {
			if (obj instanceof Intent) {
				obj = ((Intent) obj).getLongExtra("id", -1L);
				if (obj != null && ((Long) obj).longValue() >= 1L) {
					goodsInfo = new YrtGoodsInfo();
					goodsInfo.setId(((Long) (obj)).longValue());
					flag = true;
				}
			} else if (obj instanceof YrtGoodsInfo) {
				goodsInfo = (YrtGoodsInfo) obj;
				obj = goodsInfo.getId();
				if (obj != null && ((Long) (obj)).longValue() >= 1L)
					flag = true;
			} else if (obj instanceof Long) {
				obj = (Long) obj;
				if (obj != null && ((Long) (obj)).longValue() >= 1L) {
					goodsInfo = new YrtGoodsInfo();
					goodsInfo.setId(((Long) (obj)).longValue());
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		goodsInfo = (YrtGoodsInfo) httpresult;
		String s = goodsInfo.getRemark();
		// The charset is given inside the MIME type, so the encoding argument is null.
		webView.loadData(s, "text/html; charset=UTF-8", null);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		view = layoutinflater.inflate(0x7f030045, null);
		progressBar = (ProgressBar) findViewById(0x7f06001b);
		webView = (IWebView) findViewById(0x7f06005e);
		webView.initSettings();
		webView.setResultListener(this);
		// goodsInfo must already be set through setGoodsInfo, because its id is read here; it is
		// sent as a decimal string.
		Map map = new HashMap();
		map.put("id", (new StringBuilder()).append("")
				.append(goodsInfo.getId()).toString());
		map.put("reqNo", "170003");
		doPost(false, "mobile", map, (new GoodsInfoTypeToken(this)).getType(), 1);
		return view;
	}

	@Override
	public String topBlannerTitle() {
		return "\u8BE6\u60C5";
	}

	@Override
	public boolean viewOnClick(View view) {
		if (!super.viewOnClick(view))
			if (view.getId() == 0x7f06011b)
				AppNavigator.openHomeSection(90042);
			else
				return false;
		return true;
	}
}

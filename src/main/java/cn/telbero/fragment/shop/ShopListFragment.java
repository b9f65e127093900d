/*
 * Shows one list of goods for a given type, with paging. ShopIndexFragment gives it a type and
 * first page through setPage, and refreshList or view creation draws that page. onLoadMore asks
 * for the next page of the same type, and initView shows page 1 in place of the current goods or
 * appends later pages, and switches to the empty text when page 1 holds nothing. The adapter
 * outlives the view, so a re-created view shows the goods already loaded.
 */
package cn.telbero.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.adapter.goods.GoodsAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.YrtGoodsInfo;
import cn.telbero.bean.other.Page;
import cn.telbero.fragment.BaseFragment;
import cn.telbero.widget.list.OnLoadMoreListener;
import cn.telbero.widget.list.XListView;

import java.lang.reflect.Type;
import java.util.List;

public class ShopListFragment extends BaseFragment implements OnLoadMoreListener {

	private View container;
	private ProgressBar progressBar;
	private XListView listView;
	private Page<YrtGoodsInfo> page;
	private GoodsAdapter adapter;
	private TextView emptyText;
	private int listType;

	public ShopListFragment() {
	}

	/**
	 * Looks up the list views under a container; if the container is absent, every view field
	 * keeps its old value. Load-more stays off until a page says there is more.
	 */
	private void bindViews() {
		container = findViewById(0x7f060019);
		if (container != null) {
			progressBar = (ProgressBar) container.findViewById(0x7f06001b);
			listView = (XListView) container.findViewById(0x7f06001a);
			listView.setLoadMoreEnabled(false);
			listView.setOnLoadMoreListener(this);
			emptyText = (TextView) findViewById(0x7f06001c);
		}
	}

	@Override
	public final void onLoadMore() {
		// While a request is running, the list's load-more spinner is stopped and nothing is sent.
		// Otherwise the next page of this list's type is requested: type 1 after page 1 gives
		// mobile?reqNo=170002&type=1&pageNo=2.
		if (isloading) {
			listView.stopLoadMore();
			return;
		} else {
			int i = page.getPageNo() + 1;
			Type type = (new ShopListTypeToken(this)).getType();
			String s = (new StringBuilder())
					.append("mobile?reqNo=170002&type=").append(listType)
					.append("&pageNo=").append(i).toString();
			doPost(false, s, null, type, 1);
			return;
		}
	}

	/**
	 * Only stores the type and page and always returns true; the views change on refreshList or
	 * view creation.
	 */
	public final boolean setPage(int i, Page<YrtGoodsInfo> page1) {
		listType = i;
		page = page1;
		return true;
	}

	/**
	 * Rebinds the views, runs the page through initView, then replaces the adapter with a new one
	 * holding just this page's goods; exceptions are printed and ignored.
	 */
	public final void refreshList() {
		bindViews();
		initView(page, false, 0);
		try {
			if (page != null && listView != null) {
				adapter = new GoodsAdapter(getContext(),
						(List) page.getResult());
				listView.setAdapter(adapter);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void initView(HttpResult httpresult, boolean flag, int i) {
		// Nothing changes until bindViews has found the progress bar.
		if (progressBar != null) {
			progressBar.setVisibility(8);
			page = (Page) httpresult;
			if (page != null) {
				if (page.hasMore())
					listView.setLoadMoreEnabled(true);
				else
					listView.setLoadMoreEnabled(false);
				List<YrtGoodsInfo> items = page.getResult();
				// The empty text appears only when page 1 has no goods; a later page that comes
				// back empty keeps the list shown.
				if (items != null && items.size() != 0 ||
						page.getPageNo() != 1)
				{
					listView.setVisibility(0);
					emptyText.setVisibility(8);
					listView.stopLoadMore();
					if (adapter == null)
						adapter = new GoodsAdapter(getContext(), items);
					else
					if (page.getPageNo() == 1)
						adapter.updateGoods(items);
					else {
						// a later page goes after the goods shown
						List<YrtGoodsInfo> all = new java.util.ArrayList<YrtGoodsInfo>();
						// updateGoods takes the whole list, so the shown goods are copied out
						// before the new page is appended: 10 shown plus 10 from page 2 give 20.
						for (int n = 0; n < adapter.getCount(); n++)
							all.add((YrtGoodsInfo) adapter.getItem(n));
						if (items != null)
							all.addAll(items);
						adapter.updateGoods(all);
					}
					listView.setAdapter(adapter);
				} else
				{
					listView.setVisibility(8);
					emptyText.setVisibility(0);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		view = layoutinflater.inflate(0x7f030047, null);
		bindViews();
		// A re-created view shows the goods already loaded; only a reply adds a page to them.
		if (adapter != null) {
			progressBar.setVisibility(8);
			listView.setLoadMoreEnabled(page.hasMore());
			listView.setAdapter(adapter);
		} else
			initView(page, false, 0);
		return view;
	}

	@Override
	public boolean viewOnClick(View view) {
		// No view is handled here; every click returns false.
		switch (view.getId()) {
		case 0:
		default:
			return false;
		}
	}
}

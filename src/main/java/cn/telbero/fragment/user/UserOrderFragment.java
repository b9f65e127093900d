/*
 * Order grid screen. onCreateView builds a local list of ten new YrtOrderInfo objects and calls
 * initView directly, which wraps the list in an OrderAdapter and attaches it to the grid with an
 * item click listener.
 */
package cn.telbero.fragment.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.telbero.R;
import cn.telbero.adapter.order.OrderAdapter;
import cn.telbero.bean.HttpResult;
import cn.telbero.bean.yrt.YrtOrderInfo;
import cn.telbero.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserOrderFragment extends BaseFragment {

	private GridView orderGrid;
	private OrderAdapter orderAdapter;
	private List<YrtOrderInfo> orders;

	/**
	 * Looks up the grid in the inflated view; initView calls this again while the grid is still
	 * null.
	 */
	private void initViews() {
		orderGrid = (GridView) findViewById(R.id.gv);
	}

	/**
	 * Ignores result and always shows the orders field. The first call builds the adapter and
	 * later calls swap its data, attaching it to a newly created grid when needed.
	 */
	@Override
	public void initView(HttpResult result, boolean withCache, int enumType) {
		if (orderAdapter == null) {
			orderAdapter = new OrderAdapter(getContext(), orders);

			if (orderGrid == null) {
				initViews();
			}

			// If the grid still cannot be found, the method returns early and leaves the adapter
			// built but not attached.
			if (orderGrid == null) {
				return;
			}

			orderGrid.setAdapter(orderAdapter);
			orderGrid.setOnItemClickListener(new OrderItemClickListener(this));
		} else {
			orderAdapter.setOrders(orders);
			if (orderGrid.getAdapter() != orderAdapter) {
				orderGrid.setAdapter(orderAdapter);
				orderGrid.setOnItemClickListener(new OrderItemClickListener(this));
			}
		}

		orderGrid.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.yrt_fragment_userorder, null);

		initViews();

		// Ten default order objects fill the list before the first initView call.
		orders = new ArrayList<YrtOrderInfo>();
		for (int i = 0; i < 10; i++) {
			YrtOrderInfo info = new YrtOrderInfo();
			orders.add(info);
		}
		// Called with a null result, which initView does not read.
		initView(null, true, 0);

		return view;
	}

	@Override
	public int topBlannerDisplay() {
		return 0;
	}

	@Override
	public String topBlannerTitle() {
		return "我的订单";
	}
}

/*
 * UserOrderFragment attaches this listener to its order grid each time the grid gets the order
 * adapter; the listener keeps a reference to that fragment.
 */
package cn.telbero.fragment.user;

import android.view.View;
import android.widget.AdapterView;

final class OrderItemClickListener implements
		AdapterView.OnItemClickListener {
	final UserOrderFragment fragment;

	OrderItemClickListener(UserOrderFragment userOrderFragment) {
		fragment = userOrderFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}

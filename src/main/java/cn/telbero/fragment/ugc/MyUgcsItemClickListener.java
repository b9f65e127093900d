/*
 * Item-click listener that holds the MyUgcsFragment it was created with; a click on any row
 * returns without acting.
 */
package cn.telbero.fragment.ugc;

import android.view.View;
import android.widget.AdapterView;

final class MyUgcsItemClickListener implements AdapterView.OnItemClickListener {

	final MyUgcsFragment fragment;
	
	MyUgcsItemClickListener(MyUgcsFragment myUgcsFragment) {
		this.fragment = myUgcsFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}

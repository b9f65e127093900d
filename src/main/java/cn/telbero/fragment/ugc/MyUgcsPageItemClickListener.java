/*
 * Item-click listener that holds the MyUgcsPageFragment it was created with; a click on any row
 * returns without acting or changing state.
 */
package cn.telbero.fragment.ugc;

import android.view.View;
import android.widget.AdapterView;

final class MyUgcsPageItemClickListener implements AdapterView.OnItemClickListener {

	final MyUgcsPageFragment fragment;
	
	MyUgcsPageItemClickListener(MyUgcsPageFragment myUgcsPageFragment) {
		this.fragment = myUgcsPageFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}

/*
 * Item-click listener that keeps the MyUgcTopicsFragment it was created with; a click on any row
 * returns without changing anything.
 */
package cn.telbero.fragment.ugc;

import android.view.View;
import android.widget.AdapterView;

final class MyUgcTopicsItemClickListener implements AdapterView.OnItemClickListener {

	final MyUgcTopicsFragment fragment;
	
	MyUgcTopicsItemClickListener(MyUgcTopicsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}

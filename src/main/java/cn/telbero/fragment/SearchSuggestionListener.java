/*
 * Click listener for one suggested keyword: it copies the keyword into the search box when the box
 * exists, shows a searching hint, and starts the search at page 1.
 */
package cn.telbero.fragment;

import android.view.View;

final class SearchSuggestionListener implements View.OnClickListener {
	SearchSuggestionListener(SearchFragment searchfragment, String s) {
		super();
		fragment = searchfragment;
		keyword = s;
	}

	@Override
    public final void onClick(View view) {
		if (fragment.searchInput != null) {
			fragment.searchInput.setText(keyword);
		}
		fragment.searchHint.setText("\u6b63\u5728\u641c\u7d22...");
		fragment.search(keyword, 1);
	}

	final SearchFragment fragment;
	private final String keyword;
}

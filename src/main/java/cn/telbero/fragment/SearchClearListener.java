package cn.telbero.fragment;

import android.view.View;

import cn.telbero.utils.AppNavigator;

final class SearchClearListener implements View.OnClickListener {
	SearchClearListener(SearchFragment searchfragment) {
		super();
		fragment = searchfragment;
	}

	/**
	 * Only hides the soft keyboard, with the clicked view as the anchor; while there is no bottom
	 * ad the click does nothing.
	 */
	@Override
    public final void onClick(View view) {
		if (fragment.bottomAdv != null) {
			AppNavigator.hideKeyboard(view);
		}
	}

	final SearchFragment fragment;
}

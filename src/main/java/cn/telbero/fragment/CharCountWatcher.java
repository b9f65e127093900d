/*
 * Keeps the feedback fragment's countView showing the current text length followed by the "/120字"
 * suffix, refreshed after every edit; the other two watcher callbacks do nothing.
 */
package cn.telbero.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {

	final FeedbackFragment fragment;
	CharCountWatcher(FeedbackFragment feedbackfrag) {
		this.fragment = feedbackfrag;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// The length is taken from the whole text each time, so typing "abc" shows "3/120字".
		fragment.countView.setText(String.valueOf(editable.toString().length()) + "/120字");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}

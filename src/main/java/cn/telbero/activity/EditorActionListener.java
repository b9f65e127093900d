/*
 * Forwards the keyboard send action from a comment field to MPlayerActivity.submitComment and
 * consumes only that action.
 */
package cn.telbero.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send key posts the comment.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
	final MPlayerActivity activity;

	EditorActionListener(MPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any other action returns false, so the TextView still handles it itself.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			activity.submitComment(v);
			return true;
		}
		return false;
	}
}

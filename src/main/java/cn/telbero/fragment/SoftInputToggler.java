/*
 * Runnable that toggles the soft keyboard if the input has focus and otherwise hides it from the
 * input's window.
 */
package cn.telbero.fragment;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SoftInputToggler implements Runnable {

	private final EditText input;
	final FeedbackFragment fragment;
	SoftInputToggler(FeedbackFragment fragment1, EditText e) {
		fragment = fragment1;
		input = e;
	}

	@Override
	public final void run() {
	    InputMethodManager inputmgr = (InputMethodManager)input.getContext().getSystemService("input_method");
	    if(input.isFocused()){
	        // 0 is the show flag, and 2 is InputMethodManager.HIDE_NOT_ALWAYS as the hide flag.
	        inputmgr.toggleSoftInput(0, 2);
	    } else {
	        inputmgr.hideSoftInputFromWindow(input.getWindowToken(), 0);
	    }
	    
	  }
}

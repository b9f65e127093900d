/*
 * Text watcher that acts only after each edit: it compares the whole edited text with a stored
 * string, then sets or clears three LoginActivity fields to match.
 */
package cn.telbero.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AccountTextWatcher
	implements TextWatcher
{
	final LoginActivity activity;
	private final String expectedAccount;
	private final String expectedPassword;

	AccountTextWatcher(LoginActivity loginactivity, String s, String s1)
	{
		activity = loginactivity;
		expectedAccount = s;
		expectedPassword = s1;
	}

	public final void afterTextChanged(Editable editable)
	{
		// A match needs expectedAccount to be non-blank and the full text to equal
		// expectedPassword, and it then puts expectedAccount into loginPwdInput. Any other edit
		// clears loginPwdInput, unchecks rememberPwdCheck and resets pwdAutoFilled.
		if (expectedAccount != null && expectedAccount.trim().length() > 0 && expectedPassword.equals(editable.toString()))
		{
			activity.loginPwdInput.setText(expectedAccount);
			activity.rememberPwdCheck.setChecked(true);
			activity.pwdAutoFilled = true;
			return;
		} else
		{
			activity.loginPwdInput.setText("");
			activity.rememberPwdCheck.setChecked(false);
			activity.pwdAutoFilled = false;
			return;
		}
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}

/*
 * Checkbox listener that copies each new checked state into LoginActivity.pwdAutoFilled, the same
 * flag AccountTextWatcher sets together with rememberPwdCheck.
 */
package cn.telbero.activity;

import android.widget.CompoundButton;

final class RememberCheckListener
	implements CompoundButton.OnCheckedChangeListener
{
	final LoginActivity activity;

	RememberCheckListener(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		activity.pwdAutoFilled = flag;
	}
}

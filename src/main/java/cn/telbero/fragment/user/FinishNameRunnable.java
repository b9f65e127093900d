/*
 * Closes the nickname fragment once the dialog shown after the server's reply is dismissed.
 */
package cn.telbero.fragment.user;

final class FinishNameRunnable implements Runnable {
	final UserNameFragment fragment;

	FinishNameRunnable(UserNameFragment userNameFragment) {
		fragment = userNameFragment;
	}

	@Override
	public final void run() {
		fragment.finish();
	}
}

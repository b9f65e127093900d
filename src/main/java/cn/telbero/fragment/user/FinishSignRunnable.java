/*
 * Closes the signature fragment once the dialog shown after the server's reply is dismissed.
 */
package cn.telbero.fragment.user;

final class FinishSignRunnable implements Runnable {
	final UserSignFragment fragment;

	FinishSignRunnable(UserSignFragment userSignFragment) {
		fragment = userSignFragment;
	}

	@Override
	public final void run() {
		fragment.finish();
	}
}

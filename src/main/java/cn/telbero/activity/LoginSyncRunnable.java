/*
 * Runnable whose run only calls refreshItem on the held LoginActivity.
 */
package cn.telbero.activity;

final class LoginSyncRunnable
	implements Runnable
{
	final LoginActivity activity;

	LoginSyncRunnable(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public final void run()
	{
		activity.refreshItem();
	}
}

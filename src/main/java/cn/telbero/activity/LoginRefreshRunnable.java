/*
 * Runnable that calls refreshItem on the held LoginActivity each time it runs.
 */
package cn.telbero.activity;

final class LoginRefreshRunnable
	implements Runnable
{
	final LoginActivity activity;

	LoginRefreshRunnable(LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public final void run()
	{
		activity.refreshItem();
	}
}

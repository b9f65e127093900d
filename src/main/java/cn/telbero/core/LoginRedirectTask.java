/*
 * Opens the login screen after the login-expired dialog is dismissed.
 */
package cn.telbero.core;

import android.content.Intent;

import cn.telbero.activity.LoginActivity;
import cn.telbero.utils.AppNavigator;

final class LoginRedirectTask implements Runnable {
	private final ResponseHandler owner;
	LoginRedirectTask(ResponseHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		// The intent takes the navigator's current activity as its context, but it is started
		// through the proxy's listener.
		Intent loginit = new Intent(AppNavigator.getCurrentActivity(),LoginActivity.class);
		owner.owner.owner.listener.startActivity(loginit);
	}
}

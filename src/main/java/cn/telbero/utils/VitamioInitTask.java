/*
 * Initializes the Vitamio library off the main thread, then tells AppNavigator that initialization
 * has finished; the Context is kept until the task runs.
 */
package cn.telbero.utils;

import android.content.Context;
import android.os.AsyncTask;

import io.vov.vitamio.Vitamio;

final class VitamioInitTask extends AsyncTask<Object, Object, Object> {
	
	private final Context context;
	
	VitamioInitTask(Context context) { 
		this.context = context;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		Vitamio.initialize(context);
		AppNavigator.markInitialized();
		return null;
	}
	
	@Override
	protected final void onPreExecute() {
	}
	
}

/*
 * Runnable that finishes the activity of the given NewsMessageHandler when run; the handler passes
 * it to the failure dialog for what code 7002.
 */
package cn.telbero.activity;

final class FinishActivityRunnable implements Runnable {
	
	final NewsMessageHandler handler;
	
	FinishActivityRunnable(NewsMessageHandler _handler){
		handler = _handler;
	}

	@Override
	public final void run(){
		handler.activity.finish();
	}
}

/*
 * Closes the player activity when run; MainMessageHandler hands it to the dialog it shows for
 * message 334.
 */
package cn.telbero.activity;

final class FinishRunnable implements Runnable {

	final MainMessageHandler handler;
	
	FinishRunnable(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.finish();
	}
}

package cn.telbero.core;

/**
 * Runs on the UI thread and stores a new ResponseHandler into the owner's handler field.
 */
final class HandlerInitTask implements Runnable {
	final ResponseProxy owner;

	HandlerInitTask(ResponseProxy owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.handler = new ResponseHandler(this);
	}
}

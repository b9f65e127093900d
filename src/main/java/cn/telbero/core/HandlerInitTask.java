package cn.telbero.core;

/**
 * Stores a new ResponseHandler, bound to the main looper, into the owner's handler field.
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

/*
 * Finishes the listener view after a network failure dialog, but only when a listener is set.
 */
package cn.telbero.core;

final class FinishIfAttachedTask implements Runnable {
	private final ResponseHandler owner;
	FinishIfAttachedTask(ResponseHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		if(owner.owner.owner.listener != null) 
			owner.owner.owner.listener.finish();
	}
}

/*
 * Finishes the current listener view when the upgrade prompt for code 89 is declined.
 */
package cn.telbero.core;

final class FinishCurrentTask implements Runnable {
	private final ResponseHandler owner;
	FinishCurrentTask(ResponseHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		// The chain goes ResponseHandler to HandlerInitTask to ResponseProxy to its listener, and
		// it has no null check.
		owner.owner.owner.listener.finish();
	}
}

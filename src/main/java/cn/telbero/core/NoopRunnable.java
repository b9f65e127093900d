/*
 * Does nothing when run, and is passed as the callback for a single-result error dialog.
 */
package cn.telbero.core;

final class NoopRunnable implements Runnable {
	private final ResponseHandler owner;
	NoopRunnable(ResponseHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		
	}
}

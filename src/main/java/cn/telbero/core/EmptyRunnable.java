/*
 * Does nothing when run, and is passed as the callback for a list-load error dialog.
 */
package cn.telbero.core;

final class EmptyRunnable implements Runnable {
	private final ResponseHandler owner;
	EmptyRunnable(ResponseHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		
	}
}

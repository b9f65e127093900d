/*
 * Does nothing when run, and is passed as the callback for a plain alert dialog.
 */
package cn.telbero.core;

final class DismissAlertTask implements Runnable {
	private final ResponseHandler owner;
	DismissAlertTask(ResponseHandler owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		
	}
}

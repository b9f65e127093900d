/*
 * Runnable that keeps a reference to its ResponseHandler and does nothing when run.
 */
package cn.telbero.core;

final class NoopTaskB implements Runnable {
	
	final ResponseHandler owner;
	
	NoopTaskB(final ResponseHandler respHandler) {
		super();
		this.owner = respHandler;
	}

	@Override
	public final void run() {
		
	}

}

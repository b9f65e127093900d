/*
 * Runnable that keeps a reference to its ResponseHandler and does nothing when run.
 */
package cn.telbero.core;

final class NoopTaskA implements Runnable {
	
	final ResponseHandler owner;
	
	NoopTaskA(final ResponseHandler responseHandler) {
		super();
		this.owner =  responseHandler;
	}

	@Override
	public final void run() {
		
	}
}

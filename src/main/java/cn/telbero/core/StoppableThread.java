/*
 * Thread with a cooperative stop flag. requestStop or interrupt sets the flag, code in run polls
 * isStopRequested, and start clears it so each start begins unstopped.
 */
package cn.telbero.core;

public class StoppableThread extends Thread {

	private boolean stopped = false;

	public final boolean isStopRequested() {
		return stopped;
	}

	public final void requestStop() {
		stopped = true;
	}

	@Override
	public void interrupt() {
		stopped = true;
		super.interrupt();
	}
	
	@Override
	public void start() {
		stopped = false ;
		super.start() ;
	}

}

/*
 * Watchdog thread started by NewsPlayerInitTask. It polls every 100 ms until the activity's
 * started flag is set. If 12 seconds pass first, it sends what code 8003 to the playHandler and
 * stops.
 */
package cn.telbero.activity;

final class NewsInitWatchdogThread extends Thread {
	
	final NewsPlayerInitTask task;
	
	NewsInitWatchdogThread(NewsPlayerInitTask _task) {
		task = _task;
	}
	
    @Override
    public final void run() {
    	 
       // Reports a failure if initialization has not finished within 12 seconds
       while(!task.activity.started) {
    	  // lastTime is kept in whole seconds, so the 12-second limit is accurate only to about a
    	  // second.
    	  if (System.currentTimeMillis() / 1000L -  task.activity.lastTime < 12L) {
    	    // An interrupted sleep is swallowed and the loop simply polls again.
    	    try {    	    	  
    	      Thread.sleep(100L);
                 
    	    } catch (Exception e) {	
    	    }
          } else {
        	  task.activity.playHandler.sendEmptyMessage(8003);
        	  break;
          }
        }
    	  
    } 

}

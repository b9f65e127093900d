/*
 * Runnable that makes the news player activity load its video when it runs.
 */
package cn.telbero.activity;

final class NewsDelayedRunnable implements Runnable {
    final NewsVtmPlayerActivity activity;

    NewsDelayedRunnable(NewsVtmPlayerActivity totalActivity) {
        activity = totalActivity;
    }
    
    @Override
    public final void run(){
    	activity.loadVideo();        
    }
}

/*
 * Calls the owner's initView on its stored commentPage, with the cache flag set to true and status
 * 0.
 */
package cn.telbero.fragment.news;

final class CommentsInitRunnable implements Runnable {
    
	final CommentsFragment owner;
	
	CommentsInitRunnable(CommentsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.initView(owner.commentPage, true, 0);
	}
	
}

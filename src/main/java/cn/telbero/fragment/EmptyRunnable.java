/*
 * Runnable whose run does nothing; it only holds the fragment it was made with.
 */
package cn.telbero.fragment;

final class EmptyRunnable implements Runnable {
	EmptyRunnable(MoreFragment morefragment) {
		super();
		fragment = morefragment;
	}

	@Override
    public final void run() {
	}

	final MoreFragment fragment;
}

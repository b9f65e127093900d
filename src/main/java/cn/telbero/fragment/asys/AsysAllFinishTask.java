/*
 * Runnable that, when run, calls finish() on the owning AsysAllFragment.
 */
package cn.telbero.fragment.asys;

final class AsysAllFinishTask implements Runnable {
	final AsysAllFragment owner;

	AsysAllFinishTask(AsysAllFragment asysAllFragment) {
		owner = asysAllFragment;
	}

	@Override
	public final void run() {
		owner.finish();
	}
}

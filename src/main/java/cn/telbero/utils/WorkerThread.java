/*
 * Thread whose run asks the runtime to finalize pending objects and then requests a garbage
 * collection.
 */
package cn.telbero.utils;

/**
 * 播放器关闭后在后台回收内存
 */
public final class WorkerThread extends Thread {

	@Override
	public void run() {
		Runtime.getRuntime().runFinalization();
		System.gc();
	}
}

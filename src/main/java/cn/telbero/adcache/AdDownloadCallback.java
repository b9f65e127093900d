/*
 * Download callback tied to one file path: one hook records the path in AdDownloadStore, the other
 * drops that record and deletes the file.
 */
package cn.telbero.adcache;

import cn.telbero.cache.AdDownloadStore;

import com.b.a.d.a.d;

import java.io.File;

final class AdDownloadCallback extends d<File> {

	private final String path;

	AdDownloadCallback(String path) {
		this.path = path;
	}

	@Override
	public final void a() {
		AdDownloadStore.saveDownloadInfo(path);
	}

	@Override
	public final void b() {
		AdDownloadStore.removeDownloadInfo(path);
		File file = new File(path);
		file.delete();
	}
}

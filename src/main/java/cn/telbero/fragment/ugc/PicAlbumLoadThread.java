/*
 * Loads the album list off the main thread: gets the AlbumManager instance, initializes it with
 * the fragment's context, stores the albums of the fragment's selType on the fragment, then sends
 * message 200 to the handler.
 */
package cn.telbero.fragment.ugc;

import android.os.Handler;

import cn.telbero.image.AlbumManager;

final class PicAlbumLoadThread extends Thread {
	final PicAlbumSelFragment fragment;
	private final Handler handler;

	PicAlbumLoadThread(PicAlbumSelFragment fragment, Handler handler){
		this.fragment = fragment;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		fragment.albumManager = AlbumManager.getInstance();
		fragment.albumManager.init(fragment.getContext());
		fragment.albums = fragment.albumManager.getAlbums(fragment.selType);
		handler.sendEmptyMessage(200);
	}
}

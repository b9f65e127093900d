/*
 * UI-side half of album loading: message 1012 from AlbumLoadThread closes the progress dialog and
 * builds the album grid, and other messages are ignored.
 */
package cn.telbero.activity.photo;

import android.os.Handler;
import android.os.Message;

import cn.telbero.utils.DialogUtils;

final class AlbumLoadHandler extends Handler
{
	final PicAlbumSelActivity activity;

	AlbumLoadHandler(PicAlbumSelActivity picalbumselactivity)
	{
		activity = picalbumselactivity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case 1012: 
			DialogUtils.closeDialog();
			activity.refreshAlbums();
			break;
		}
	}
}

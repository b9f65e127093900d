/*
 * Handler passed to PhotoGridAdapter. Message 0 shows a long toast naming maxSelect, with the
 * wording picked by mediaType (0 versus any other value); other messages are ignored.
 */
package cn.telbero.activity.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PhotoPickHandler extends Handler
{
	final PicAlbumPhotosActivity activity;

	PhotoPickHandler(PicAlbumPhotosActivity picalbumphotosactivity)
	{
		activity = picalbumphotosactivity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		case 0:
			// Selection limit reached
			if (activity.mediaType == 0)
				Toast.makeText(activity.getBaseContext(), (new StringBuilder("\u6700\u591A\u9009\u62E9")).append(activity.maxSelect).append("\u5F20\u56FE\u7247").toString(), 1).show();
			else
				Toast.makeText(activity.getBaseContext(), (new StringBuilder("\u6700\u591A\u9009\u62E9")).append(activity.maxSelect).append("\u4E2A\u89C6\u9891").toString(), 1).show();
			break;
		}
	}
}

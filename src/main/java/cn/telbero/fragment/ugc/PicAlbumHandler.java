/*
 * Handler, created with the no-argument constructor and so tied to the creating thread's looper,
 * that turns message 0 into a long toast stating the PicAlbumPhotosFragment's selection limit.
 */
package cn.telbero.fragment.ugc;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PicAlbumHandler extends Handler {

	final PicAlbumPhotosFragment fragment;

	PicAlbumHandler(PicAlbumPhotosFragment picAlbumPhotosFragment) {
		this.fragment = picAlbumPhotosFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// selType 0 picks one message text and any other value the second; both embed
			// selPhotosVo.getMaxSel(), for example 9 for a limit of 9.
			if (fragment.selType == 0) {
				Toast.makeText(fragment.getContext(),
						"\u6700\u591a\u9009\u62e9" + fragment.selPhotosVo.getMaxSel() + "\u5f20\u56fe\u7247",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(fragment.getContext(),
						"\u6700\u591a\u9009\u62e9" + fragment.selPhotosVo.getMaxSel() + "\u4e2a\u89c6\u9891",
						Toast.LENGTH_LONG).show();
			}
			break;
		// Any other message code is ignored.
		default:
			break;
		}
	}
}

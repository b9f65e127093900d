package cn.telbero.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.telbero.utils.MediaFileUtils;

/**
 * Small pictures for the album grids: a photo read at a reduced size, a video's first frame.
 */
final class Thumbnails {

	static Bitmap of(String path, int type) {
		if (type == 1) {
			return MediaFileUtils.createVideoThumbnail(path);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 200);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}

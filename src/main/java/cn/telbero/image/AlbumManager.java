/*
 * Groups the device's photos, or its videos for type 1, into AlbumFolder entries by their
 * MediaStore bucket name. The single instance holds a ContentResolver set by init and dropped by
 * release. getAlbums queries it between those two calls and returns an empty list at any other
 * time.
 */
package cn.telbero.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取设备上的照片（类型0）或视频（类型1），按所在相册分组，新的在前
 */
public final class AlbumManager {

	private static AlbumManager instance;

	private ContentResolver resolver;

	public static synchronized AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	public List<AlbumFolder> getAlbums(int type) {
		List<AlbumFolder> albums = new ArrayList<AlbumFolder>();
		if (resolver == null) {
			return albums;
		}
		Uri uri = type == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Rows arrive newest first and the map keeps first-seen order, so albums are ordered by
		// their newest item.
		Map<String, AlbumFolder> byBucket = new LinkedHashMap<String, AlbumFolder>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { MediaStore.MediaColumns.DATA,
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME }, null, null,
					MediaStore.MediaColumns.DATE_ADDED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				String bucket = cursor.getString(1);
				// Rows without a file path are skipped; a null bucket name still gets its own
				// folder.
				if (path == null) {
					continue;
				}
				AlbumFolder folder = byBucket.get(bucket);
				if (folder == null) {
					folder = new AlbumFolder(bucket);
					byBucket.put(bucket, folder);
				}
				folder.images.add(new ImageItem(path));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		albums.addAll(byBucket.values());
		return albums;
	}

	/** Lets go of the context it was given. */
	public void release() {
		resolver = null;
	}
}

/*
 * Uploads the fragment's media on a background thread. With mediaType 0, all photoPaths go in one
 * upload; otherwise the first path is a video that may be re-encoded, and it is uploaded with a
 * thumbnail. The file actually sent is kept in the fragment's uploadFilePath, cleared at the start
 * of each run.
 */
package cn.telbero.fragment.ugc;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;

import cn.telbero.core.HttpHelper;
import cn.telbero.utils.MediaFileUtils;
import cn.telbero.utils.PrefsUtils;

import com.media.tools.EncodeTools;

import java.io.File;
import java.util.Map;

final class UgcSubmitThread extends Thread {
	final UgcSubmitRunnable submitRunnable;
	private final Handler handler;
	private final Map params;

	UgcSubmitThread(UgcSubmitRunnable menusRunnable, Handler handler, Map map){
		this.submitRunnable = menusRunnable;
		this.handler = handler;
		this.params = map;
	}

	@Override
	public final void run() {
		submitRunnable.fragment.uploadFilePath = null;
		if (submitRunnable.fragment.mediaType == 0) {
			handler.sendEmptyMessage(12344);
			HttpHelper.uploadPhotos("upload", params,
					submitRunnable.fragment.photoPaths, submitRunnable.fragment);
		} else {
			// 上传视频，同时上传缩略图
			handler.sendEmptyMessage(12344);
			String videoPath = (String) submitRunnable.fragment.photoPaths.get(0);

			// With albumChoice set, the video is re-encoded to a sibling file; otherwise the
			// original file is uploaded as is.
			if (submitRunnable.fragment.albumChoice) {
				// 视频经过了压缩
				handler.sendEmptyMessage(12343);
				// The suffix goes before the extension: /sd/a.mp4 becomes /sd/a-1.mp4, and a path
				// with no dot, /sd/clip, becomes /sd/clip-1.
				int pointIdx = videoPath.lastIndexOf(".");
				if (pointIdx != -1) {
					submitRunnable.fragment.uploadFilePath = videoPath.substring(0, pointIdx)
							+ "-1" + videoPath.substring(pointIdx);
				} else {
					submitRunnable.fragment.uploadFilePath = videoPath + "-1";
				}
				File uploadVideo = new File(submitRunnable.fragment.uploadFilePath);
				if (uploadVideo.exists())
					uploadVideo.delete();

				int newWidth = 640;
				int newHeight = 480;
				int frameRate = 24;
				int bitRate = 500;
				String settings = PrefsUtils.getString2(
						submitRunnable.fragment.getContext(), "video_compress_arg");
				// The stored setting reads width:height:frameRate:bitRate, e.g. 480:360:20:300;
				// anything without exactly four parts keeps the defaults.
				if (settings != null && settings.length() > 0) {
					String[] splitSettings = settings.split(":");
					if (splitSettings.length == 4) {
						try {
							newWidth = Integer
									.parseInt(splitSettings[0]);
							newHeight = Integer
									.parseInt(splitSettings[1]);
							frameRate = Integer
									.parseInt(splitSettings[2]);
							bitRate = Integer
									.parseInt(splitSettings[3]);

						} catch (Exception e) {
							newWidth = 640;
							newHeight = 480;
							frameRate = 24;
						}
					}
				}
				// An Error or an Exception falls back to the original video.
				try {
					EncodeTools.encVideo(videoPath, submitRunnable.fragment.uploadFilePath, newWidth,
							newHeight, frameRate, bitRate);
				} catch (Exception err) {
					submitRunnable.fragment.uploadFilePath = videoPath;
				} catch(Error err2) {
					// 编码出错时上传原视频
					submitRunnable.fragment.uploadFilePath = videoPath;
				}
			} else {
				submitRunnable.fragment.uploadFilePath = videoPath;
			}
			// The thumbnail comes from the original video, not the re-encoded one, and is cropped
			// to 250 by 180; OPTIONS_RECYCLE_INPUT frees the first bitmap.
			Bitmap videoThumbnail = android.media.ThumbnailUtils
					.createVideoThumbnail(videoPath,
							MediaStore.Video.Thumbnails.MINI_KIND);
			if (videoThumbnail != null) {
				videoThumbnail = android.media.ThumbnailUtils
						.extractThumbnail(
								videoThumbnail,
								250,
								180,
								ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
			String thumbnailFile = null;
			// The thumbnail file name is fixed, so each upload overwrites the previous one; with
			// no thumbnail, null is passed as its path.
			if (videoThumbnail != null) {
				thumbnailFile = MediaFileUtils.getVideoIconDir()
						+ "ivideo.jpg";
				MediaFileUtils.saveBitmapToFile(videoThumbnail,
						thumbnailFile);
			}
			HttpHelper.uploadVideoAndPhoto("upload!video", params,
					submitRunnable.fragment.uploadFilePath, thumbnailFile, submitRunnable.fragment);
		}
	}
}

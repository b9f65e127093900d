/*
 * One photo or video in an album, known only by its file path.
 */
package cn.telbero.image;

import java.io.Serializable;

/**
 * 相册中的一张照片或一段视频
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String path;

	public ImageItem(String path) {
		this.path = path;
	}
}

/*
 * One album: its name and the items found in it, which AlbumManager adds newest first.
 */
package cn.telbero.image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册（设备上的一个媒体目录）
 */
public class AlbumFolder implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public List<ImageItem> images = new ArrayList<ImageItem>();

	public AlbumFolder(String name) {
		this.name = name;
	}
}

/*
 * Describes a photo selection: a type, a maximum count that defaults to 1, and the selected photos
 * as strings.
 */
package cn.telbero.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoSelVo implements Serializable {
	private Integer type;
	private Integer maxSel = 1;
	private List<String> selPhotos;

	public Integer getMaxSel() {
		return this.maxSel;
	}

	public List<String> getSelPhotos() {
		return this.selPhotos;
	}

	public Integer getType() {
		return this.type;
	}

	public void setMaxSel(Integer maxSel) {
		// Null, zero or negative values are ignored, so maxSel stays at least 1.
		if ((maxSel != null) && (maxSel.intValue() > 0))
			this.maxSel = maxSel;
	}

	public void setSelPhotos(List<String> selPhotos) {
		this.selPhotos = selPhotos;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}

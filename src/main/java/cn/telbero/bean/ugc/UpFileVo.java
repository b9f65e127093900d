/*
 * Name and path pair for a file. Unlike most beans here, it is not Serializable.
 */
package cn.telbero.bean.ugc;

public class UpFileVo {
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}

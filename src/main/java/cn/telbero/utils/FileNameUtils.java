/*
 * Turns a cloud file path into a flat local file name that starts at the app name, with each slash
 * replaced by an underscore.
 */
package cn.telbero.utils;

import java.text.DecimalFormat;

import cn.telbero.core.ServerConfig;

/**
 * 云端文件名转本地文件名
 */
public final class FileNameUtils {
	
	private static final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
	
	public static String toSafeFileName(String fileName) {
		String bucketName = ServerConfig.getInstance().getAppName();
		int i = fileName.indexOf(bucketName);
		String localName = null;
		// For "x/demo/a/b.jpg" with app name "demo" the result is "demo_a_b.jpg"; when the name is
		// absent the whole path is flattened.
		if (i != -1) {
			localName = fileName.substring(i).replaceAll("/", "_");
		} else {
			localName = fileName.replaceAll("/", "_");
		}
		return localName;
	}
}

/*
 * Fixed option lists for payment, occupation and marital status, plus a screen-width estimate for
 * strings.
 */
package cn.telbero.utils;

import java.util.List;

/**
 * 字典常量
 */
public final class DictionaryConstants {
	
	public static final List<String> PAYMENT_OPTIONS = new PaymentOptionList();
	
	public static final String[] OCCUPATION = { "学生", "教师", "文职", "商人", "企（事）业单位工人", "其它" };
	public static final String[] MARITAL_STATUS = { "单身", "恋爱", "已婚", "离异", "其它" };
	
	public static int getDisplayWidth(String str) {
		int len = 0;
		for (int i = 0; i < str.length(); i++) {
			String sb = str.substring(i, i + 1);
			// Each character is tested alone: those from Greek capital Alpha up to the fullwidth
			// yen sign count as two columns, so "ab中" gives 1 + 1 + 2 = 4.
			if (sb.matches("[Α-￥]")) {
				len += 2;
			} else {
				len++;
			}
		}
		return len;
	}
}

/*
 * Checks email addresses and 11-digit phone numbers after trimming; null input is always rejected.
 */
package cn.telbero.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入数据验证工具类
 */
public final class ValidatorUtils {
	
	public static boolean isValidEmail2(String email) {
		if (email != null) {
			email = email.trim();
			if (email.length() < 6) {
				return false;
			}
			// The local part starts and ends with a letter or digit, with single -, |, . or _
			// separators between them; the domain ends in a label of at least two letters.
			String regex = "^[a-z0-9A-Z]([-|\\.|_]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			return matchesRegex(email, regex);
		}
		return false;
	}
	
	private static boolean matchesRegex(String content, String regex) {
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(content);
		return m.matches();
	}

	public static boolean isValidPhone(String phone) {
		if (phone != null) {
			phone = phone.trim();
			// Accepted numbers have eleven characters, start with 1 but not 10, 11 or 12, and are
			// all digits.
			if (phone.length() != 11 || !phone.startsWith("1") || phone.startsWith("10") || phone.startsWith("11") || phone.startsWith("12")) {
				return false;
			}
			return matchesRegex(phone, "[0-9]*");
		}
		return false;
	}

}

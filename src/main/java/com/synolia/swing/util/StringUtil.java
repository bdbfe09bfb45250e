/*
 * Thin static wrappers over the commons-lang StringUtils blank checks, with a private constructor
 * that blocks instances.
 */
package com.synolia.swing.util;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具
 */
public final class StringUtil {
	private StringUtil() {
	}

	// null、空串或只有空白字符
	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return StringUtils.isNotBlank(str);
	}
}

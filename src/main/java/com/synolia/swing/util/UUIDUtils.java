/*
 * Builds primary keys from random UUIDs: removing the four hyphens from the 36-character text
 * leaves 32 hex characters.
 */
package com.synolia.swing.util;

import java.util.UUID;

/**
 * 主键生成工具
 */
public final class UUIDUtils {
	private UUIDUtils() {
	}

	// 32位UUID(去掉"-")
	public static String uuid32() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
}

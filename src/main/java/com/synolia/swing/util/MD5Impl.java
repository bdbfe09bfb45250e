/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as hex.
 */
package com.synolia.swing.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密(登录密码)
 */
public class MD5Impl {

	// 返回32位小写十六进制MD5
	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255 so that %02x prints exactly two
				// digits: byte -1 becomes ff rather than ffffffff, and byte 5 becomes 05.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}

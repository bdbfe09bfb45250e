/*
 * A checked exception with only the default constructor, so its instances carry no message or
 * cause.
 */
package com.synolia.swing.exception;

/**
 * 应用(业务)异常，受检异常
 */
public class AppException extends Exception {
	private static final long serialVersionUID = 1L;
}

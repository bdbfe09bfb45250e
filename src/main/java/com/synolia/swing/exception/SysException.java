/*
 * An unchecked exception that is always built with both a message and the causing exception.
 */
package com.synolia.swing.exception;

/**
 * 系统异常(数据库访问等)，非受检异常
 */
public class SysException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SysException(String message, Throwable cause) {
		super(message, cause);
	}
}

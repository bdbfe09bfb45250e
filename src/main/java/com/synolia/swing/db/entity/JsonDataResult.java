/*
 * Reports the outcome of an interface call through code and msg alone.
 */
package com.synolia.swing.db.entity;

/**
 * 接口返回结果，code为空表示成功
 */
public class JsonDataResult<T> {

	private String code;// 失败码,如 020、021
	private String msg;

	/**
	 * Success depends only on code being null, so any non-null code marks failure whatever msg
	 * says.
	 */
	public boolean isSuccess() {
		return code == null;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

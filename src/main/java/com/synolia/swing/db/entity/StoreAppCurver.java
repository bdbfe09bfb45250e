/*
 * Pairs an application ID with the ID of its current version; both are plain, unchecked strings.
 */
package com.synolia.swing.db.entity;

/**
 * 应用当前版本对象
 */

public class StoreAppCurver {
	private String appId;
	private String verId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public void setVerId(String verId) {
		this.verId = verId;
	}

	public String getVerId() {
		return verId;
	}
}

/*
 * Extends Staff with userType so that one list can mix rows from both tables.
 */
package com.synolia.swing.db.entity;

/**
 * 设备用户列表的行(StaffUserSDAO.queryALL)
 */
public class StaffUserVO extends Staff {

	private String userType;// 1：STAFF，2：STAFF_USER

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}

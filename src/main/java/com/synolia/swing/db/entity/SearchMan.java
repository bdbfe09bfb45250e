/*
 * Plain mutable holder for one person record tied to a check event: the person's ID, identity
 * number, name, ethnicity and sex, a timestamp, user references, a category code and task names.
 * Every accessor stores or returns the value unchanged, with no validation. It defines no equals
 * or hashCode, so two instances with identical fields are still different keys in sets and maps.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

public class SearchMan {

	private String checkeventId;
	private String id;// 人员ID
	private String sfhm; // 身份号码
	private String xm;// 人员姓名
	private String mz;// 名族中文
	private String xb;// 性别中文

	public Timestamp getPcsj() {
		return pcsj;
	}

	public void setPcsj(Timestamp pcsj) {
		this.pcsj = pcsj;
	}

	private Timestamp pcsj;
	private String userId;

	public String getCheckUser() {
		return checkUser;
	}

	public void setCheckUser(String checkUser) {
		this.checkUser = checkUser;
	}

	private String checkUser;
	private String rylb;

	 
	/**
	 * Task names are kept as one string; this class neither splits nor joins it.
	 */
	private String taskNames;

	
	public String getTaskNames() {
		return taskNames;
	}

	public void setTaskNames(String taskNames) {
		this.taskNames = taskNames;
	}

	public String getRylb() {
		return rylb;
	}

	public void setRylb(String rylb) {
		this.rylb = rylb;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCheckeventId() {
		return checkeventId;
	}

	public void setCheckeventId(String checkeventId) {
		this.checkeventId = checkeventId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSfhm() {
		return sfhm;
	}

	public void setSfhm(String sfhm) {
		this.sfhm = sfhm;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getMz() {
		return mz;
	}

	public void setMz(String mz) {
		this.mz = mz;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

}

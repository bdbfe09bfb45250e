/*
 * A plain bean for one STAFF row, also used for STAFF_USER rows, whose fields fill from columns by
 * name with underscores and case ignored, e.g. loginPassword from LOGIN_PASSWORD. StaffUserVO
 * extends it to record which table a row came from.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 警员(STAFF)，STAFF_USER同列
 */
public class Staff {

	/**
	 * staffId and loginName are separate strings, and nothing here ties one to the other or checks
	 * either for blanks.
	 */
	private String staffId;
	private String staffName;
	private String loginName;
	/**
	 * To check a typed password, hash it with MD5Impl.encode, which yields 32 lowercase hex
	 * characters; a stored value in uppercase hex would never equal that string.
	 */
	private String loginPassword;// MD5密码
	private String jingxian;// 警衔
	private String deptId;
	private String telephone;
	private String email;
	private String sts;// 状态
	/**
	 * stsTime and createTime are held by reference and set independently, so changing sts does not
	 * touch stsTime here.
	 */
	private Timestamp stsTime;// 状态时间
	private Timestamp createTime;// 创建时间
	private String createStaffId;// 归属警员ID
	private String staffCode;// 警员身份证号
	private String sex;

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	public String getJingxian() {
		return jingxian;
	}

	public void setJingxian(String jingxian) {
		this.jingxian = jingxian;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public Timestamp getStsTime() {
		return stsTime;
	}

	public void setStsTime(Timestamp stsTime) {
		this.stsTime = stsTime;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public String getCreateStaffId() {
		return createStaffId;
	}

	public void setCreateStaffId(String createStaffId) {
		this.createStaffId = createStaffId;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}

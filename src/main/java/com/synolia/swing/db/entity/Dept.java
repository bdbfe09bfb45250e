/*
 * A plain bean for one DEPT row: deptId, deptName and upDeptId fill from DEPT_ID, DEPT_NAME and
 * UP_DEPT_ID under the name rule that ignores underscores and case.
 */
package com.synolia.swing.db.entity;

/**
 * 组织机构(DEPT)
 */
public class Dept {

	private String deptId;
	private String deptName;
	private String upDeptId;// 上级机构

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getUpDeptId() {
		return upDeptId;
	}

	public void setUpDeptId(String upDeptId) {
		this.upDeptId = upDeptId;
	}

}

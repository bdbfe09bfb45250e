/*
 * A plain bean for one TASK_SCOPE row, where each field fills from its column by name with
 * underscores and case ignored, e.g. upDeptId from UP_DEPT_ID.
 */
package com.synolia.swing.db.entity;

/**
 * 任务范围(TASK_SCOPE)
 */
public class TaskScope {

	private String taskId;
	/**
	 * type is a String, so the value that selects the first group is the text "1" rather than a
	 * number.
	 */
	private String type;// 1：单位，其他：布控点
	private String deptId;
	private String upDeptId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getUpDeptId() {
		return upDeptId;
	}

	public void setUpDeptId(String upDeptId) {
		this.upDeptId = upDeptId;
	}

}

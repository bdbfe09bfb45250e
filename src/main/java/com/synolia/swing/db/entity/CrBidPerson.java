/*
 * Holds one CR_BID_PERSON row as a mutable, unchecked bean whose fields match columns by name with
 * underscores and case ignored. DataLayerTest ties a hit to a person record by setting hcjlId to
 * that record's generated id, after which SearchManSDAO lists that record with this bean's rylb
 * instead of as a normal record.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 人员布控命中记录(CR_BID_PERSON)
 */
public class CrBidPerson {

	private String id;
	private String hcjlId;// 人员记录id
	/**
	 * checkeventId is optional: DataLayerTest stores hits with only sfzh and pckssj set.
	 */
	private String checkeventId;// 盘查事件id
	private String taskNames;// 任务名称
	private String taskId;// 任务id
	private String packageFirstIds;// 布控内容id
	private String packageVerIds;// 布控内容版本id
	private String packageUser;// 布控联系人
	private String packageMobile;// 布控联系方式
	private String sfzh;// 身份证号
	/**
	 * pckssj decides the newest-first page order in DataLayerTest, and the setter keeps the
	 * caller's Timestamp object rather than a copy.
	 */
	private Timestamp pckssj;// 命中时间
	/**
	 * rylb is the value SearchManSDAO reports for a hit, as the test checks after storing one.
	 */
	private String rylb;// 人员类别
	private String descPerson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHcjlId() {
		return hcjlId;
	}

	public void setHcjlId(String hcjlId) {
		this.hcjlId = hcjlId;
	}

	public String getCheckeventId() {
		return checkeventId;
	}

	public void setCheckeventId(String checkeventId) {
		this.checkeventId = checkeventId;
	}

	public String getTaskNames() {
		return taskNames;
	}

	public void setTaskNames(String taskNames) {
		this.taskNames = taskNames;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getPackageFirstIds() {
		return packageFirstIds;
	}

	public void setPackageFirstIds(String packageFirstIds) {
		this.packageFirstIds = packageFirstIds;
	}

	public String getPackageVerIds() {
		return packageVerIds;
	}

	public void setPackageVerIds(String packageVerIds) {
		this.packageVerIds = packageVerIds;
	}

	public String getPackageUser() {
		return packageUser;
	}

	public void setPackageUser(String packageUser) {
		this.packageUser = packageUser;
	}

	public String getPackageMobile() {
		return packageMobile;
	}

	public void setPackageMobile(String packageMobile) {
		this.packageMobile = packageMobile;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public Timestamp getPckssj() {
		return pckssj;
	}

	public void setPckssj(Timestamp pckssj) {
		this.pckssj = pckssj;
	}

	public String getRylb() {
		return rylb;
	}

	public void setRylb(String rylb) {
		this.rylb = rylb;
	}

	public String getDescPerson() {
		return descPerson;
	}

	public void setDescPerson(String descPerson) {
		this.descPerson = descPerson;
	}

}

/*
 * Carries one CR_BID_CAR row as a mutable bean with no checks: every setter accepts null and every
 * getter returns exactly what was stored. Fields are matched to columns by name with underscores
 * and case ignored, so taskNames reads from TASK_NAMES and allpackageVer from ALLPACKAGE_VER, and
 * renaming a field breaks that match unless the column is renamed with it.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 车辆布控命中记录(CR_BID_CAR)
 */
public class CrBidCar {

	private String id;
	private String hcjlId;// 车辆记录id
	private String checkeventId;// 盘查事件id
	/**
	 * allgenerateId and allpackageVer are separate strings, so nothing here keeps them naming one
	 * matching AsAllGenerate id and ver pair.
	 */
	private String allgenerateId;// 布控包id
	private String allpackageVer;// 布控包版本
	private String taskNames;// 任务名称
	private String taskId;// 任务id
	private String packageFirstIds;// 布控内容id
	private String packageVerIds;// 布控内容版本id
	private String packageUser;// 布控联系人
	private String packageMobile;// 布控联系方式
	/**
	 * cp is stored exactly as given, with no trimming or change of case.
	 */
	private String cp;// 车牌号码
	/**
	 * pckssj is the only time field, and its setter keeps the caller's Timestamp object rather
	 * than a copy, so later changes to that object show up in this bean.
	 */
	private Timestamp pckssj;// 命中时间
	private String cllb;// 车辆类别
	/**
	 * descCar follows the same name rule as the other fields, matching DESC_CAR or DESCCAR.
	 */
	private String descCar;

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

	public String getAllgenerateId() {
		return allgenerateId;
	}

	public void setAllgenerateId(String allgenerateId) {
		this.allgenerateId = allgenerateId;
	}

	public String getAllpackageVer() {
		return allpackageVer;
	}

	public void setAllpackageVer(String allpackageVer) {
		this.allpackageVer = allpackageVer;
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

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public Timestamp getPckssj() {
		return pckssj;
	}

	public void setPckssj(Timestamp pckssj) {
		this.pckssj = pckssj;
	}

	public String getCllb() {
		return cllb;
	}

	public void setCllb(String cllb) {
		this.cllb = cllb;
	}

	public String getDescCar() {
		return descCar;
	}

	public void setDescCar(String descCar) {
		this.descCar = descCar;
	}

}

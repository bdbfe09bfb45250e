/*
 * Holds one CR_CHECKEVENT row, which person records point at through their checkeventId; that link
 * is how DataLayerTest gets the event's checkUser onto each SearchMan row. Fields match columns by
 * name with underscores and case ignored.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 盘查事件(CR_CHECKEVENT)
 */
public class CrCheckevent {

	/**
	 * id is the key DataLayerTest passes to jdbc.update(conn, e, "id"), which writes the new
	 * addres onto the existing row.
	 */
	private String id;
	/**
	 * userId is the value SearchManSDAO filters on when the query event carries it.
	 */
	private String userId;// 归属警员
	private String equiptId;// 设备id
	private Timestamp startTime;// 开始时间
	private Timestamp endTime;// 结束时间
	private String checkpointId;// 布控点id
	private String checkUser;// 校验人员
	private String addres;// 盘查地点
	/**
	 * pcddx and pcddy are kept as strings, so any numeric check or parsing is left to whoever
	 * reads them.
	 */
	private String pcddx;// x坐标
	private String pcddy;// y坐标
	private String remark;// 备注

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEquiptId() {
		return equiptId;
	}

	public void setEquiptId(String equiptId) {
		this.equiptId = equiptId;
	}

	public Timestamp getStartTime() {
		return startTime;
	}

	public void setStartTime(Timestamp startTime) {
		this.startTime = startTime;
	}

	public Timestamp getEndTime() {
		return endTime;
	}

	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	public String getCheckpointId() {
		return checkpointId;
	}

	public void setCheckpointId(String checkpointId) {
		this.checkpointId = checkpointId;
	}

	public String getCheckUser() {
		return checkUser;
	}

	public void setCheckUser(String checkUser) {
		this.checkUser = checkUser;
	}

	public String getAddres() {
		return addres;
	}

	public void setAddres(String addres) {
		this.addres = addres;
	}

	public String getPcddx() {
		return pcddx;
	}

	public void setPcddx(String pcddx) {
		this.pcddx = pcddx;
	}

	public String getPcddy() {
		return pcddy;
	}

	public void setPcddy(String pcddy) {
		this.pcddy = pcddy;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}

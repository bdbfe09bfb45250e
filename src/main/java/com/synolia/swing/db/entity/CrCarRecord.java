/*
 * Holds one CR_CAR_RECORD row as a mutable bean with no checks, its fields matched to columns by
 * name with underscores and case ignored, e.g. createTime to CREATE_TIME. Like the person record,
 * it carries a photo as raw bytes and two times, and EntityBeanProcessor converts each of these on
 * read.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 车辆盘查记录(CR_CAR_RECORD)
 */
public class CrCarRecord {

	private String id;
	private String checkeventId;// 盘查事件id
	private String cp;// 车牌号码
	private String hpzl;// 号牌种类
	/**
	 * zp is filled by EntityBeanProcessor through getBytes rather than getObject, and the array is
	 * shared with the caller, so editing it after setZp also changes the bean's photo.
	 */
	private byte[] zp;// 照片
	private String clsbdm;// 车辆识别代码
	private String fdjh;// 发动机号
	private String clys;// 车辆颜色
	/**
	 * czsfhm and czxm are optional strings, so a record with only cp set is still a complete bean.
	 */
	private String czsfhm;// 车主身份号码
	private String czxm;// 车主姓名
	private String province;
	private String city;
	private String county;
	/**
	 * pcsj and createTime are independent values, and nothing here fills createTime or orders it
	 * after pcsj.
	 */
	private Timestamp pcsj;// 盘查时间
	/**
	 * allgenerateId and allpackageVer are stored independently, so they need not name a matching
	 * AsAllGenerate id and ver pair.
	 */
	private String allgenerateId;// 布控包id
	private String allpackageVer;// 布控包版本
	private String sjly;// 数据来源
	private Timestamp createTime;// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCheckeventId() {
		return checkeventId;
	}

	public void setCheckeventId(String checkeventId) {
		this.checkeventId = checkeventId;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getHpzl() {
		return hpzl;
	}

	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}

	public byte[] getZp() {
		return zp;
	}

	public void setZp(byte[] zp) {
		this.zp = zp;
	}

	public String getClsbdm() {
		return clsbdm;
	}

	public void setClsbdm(String clsbdm) {
		this.clsbdm = clsbdm;
	}

	public String getFdjh() {
		return fdjh;
	}

	public void setFdjh(String fdjh) {
		this.fdjh = fdjh;
	}

	public String getClys() {
		return clys;
	}

	public void setClys(String clys) {
		this.clys = clys;
	}

	public String getCzsfhm() {
		return czsfhm;
	}

	public void setCzsfhm(String czsfhm) {
		this.czsfhm = czsfhm;
	}

	public String getCzxm() {
		return czxm;
	}

	public void setCzxm(String czxm) {
		this.czxm = czxm;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public Timestamp getPcsj() {
		return pcsj;
	}

	public void setPcsj(Timestamp pcsj) {
		this.pcsj = pcsj;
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

	public String getSjly() {
		return sjly;
	}

	public void setSjly(String sjly) {
		this.sjly = sjly;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

}

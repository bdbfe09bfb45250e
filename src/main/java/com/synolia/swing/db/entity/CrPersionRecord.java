/*
 * Holds one CR_PERSION_RECORD row, the bean DataLayerTest drives through the whole data layer. An
 * insert fills a 32-character id, reads return every field including photo bytes and fractions of
 * a second, and update and query-by-example use only the fields that are set. Fields match columns
 * by name with underscores and case ignored.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 人员盘查记录(CR_PERSION_RECORD)
 */
public class CrPersionRecord {

	/**
	 * Callers leave id null before insert, and the DAO fills it with a 32-character value that
	 * later queryBean, update and delete calls key on.
	 */
	private String id;
	private String checkeventId;// 盘查事件id
	private String sfhm;// 身份号码
	private String xm;// 姓名
	private String mz;// 民族
	private String xb;// 性别
	/**
	 * csrq is text, unlike pcsj and createTime, so it is stored and read back with no Timestamp
	 * conversion.
	 */
	private String csrq;// 出生日期
	/**
	 * zp keeps every byte value, including 0 and -1, through an insert and a read, and the array
	 * object is shared with the caller rather than copied.
	 */
	private byte[] zp;// 照片
	private String sfzzz;// 身份证住址
	private String qfjg;// 签发机关
	private String yxqx;// 有效期限
	private String province;
	private String city;
	private String county;
	/**
	 * pcsj keeps its fraction of a second and its 24-hour value through a round trip, so
	 * 12:30:15.25 comes back unchanged rather than as 00:30.
	 */
	private Timestamp pcsj;// 盘查时间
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

	public String getCsrq() {
		return csrq;
	}

	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}

	public byte[] getZp() {
		return zp;
	}

	public void setZp(byte[] zp) {
		this.zp = zp;
	}

	public String getSfzzz() {
		return sfzzz;
	}

	public void setSfzzz(String sfzzz) {
		this.sfzzz = sfzzz;
	}

	public String getQfjg() {
		return qfjg;
	}

	public void setQfjg(String qfjg) {
		this.qfjg = qfjg;
	}

	public String getYxqx() {
		return yxqx;
	}

	public void setYxqx(String yxqx) {
		this.yxqx = yxqx;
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

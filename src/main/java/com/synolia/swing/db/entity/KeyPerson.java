/*
 * Holds one KEY_PERSON entry as a mutable bean. KeyPersonSDAO.queryBean looks an entry up by sfzh
 * alone, and the test shows that an unknown sfzh gives null rather than an exception. Fields match
 * columns by name, with underscores and case ignored.
 */
package com.synolia.swing.db.entity;

/**
 * 布控人员线索(KEY_PERSON)
 */
public class KeyPerson {

	/**
	 * sfzh is the only lookup key, so any other field may stay null, as in the test entry that
	 * sets only sfzh, rylb and rwid.
	 */
	private String sfzh;// 身份证号
	private String rylb;// 人员类别
	private String clfs;// 管控方式
	private String aqms;// 安全描述
	private String bklxr;// 布控联系人
	private String bklxfs;// 布控联系电话
	private String rwmc;// 任务名称
	private String rwid;// 任务编号ID
	private String pfirstid;// 第一次下发时的人员规则ID
	private String pverid;// 规则版本号

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getRylb() {
		return rylb;
	}

	public void setRylb(String rylb) {
		this.rylb = rylb;
	}

	public String getClfs() {
		return clfs;
	}

	public void setClfs(String clfs) {
		this.clfs = clfs;
	}

	public String getAqms() {
		return aqms;
	}

	public void setAqms(String aqms) {
		this.aqms = aqms;
	}

	public String getBklxr() {
		return bklxr;
	}

	public void setBklxr(String bklxr) {
		this.bklxr = bklxr;
	}

	public String getBklxfs() {
		return bklxfs;
	}

	public void setBklxfs(String bklxfs) {
		this.bklxfs = bklxfs;
	}

	public String getRwmc() {
		return rwmc;
	}

	public void setRwmc(String rwmc) {
		this.rwmc = rwmc;
	}

	public String getRwid() {
		return rwid;
	}

	public void setRwid(String rwid) {
		this.rwid = rwid;
	}

	public String getPfirstid() {
		return pfirstid;
	}

	public void setPfirstid(String pfirstid) {
		this.pfirstid = pfirstid;
	}

	public String getPverid() {
		return pverid;
	}

	public void setPverid(String pverid) {
		this.pverid = pverid;
	}

}

/*
 * Holds one KEY_CAR entry as a mutable bean. KeyCarSDAO.queryBean finds an entry by any one of
 * cphm, clsbdm or fdjh, as DataLayerTest checks by looking up the same car under each value.
 * Fields match columns by name with underscores and case ignored.
 */
package com.synolia.swing.db.entity;

/**
 * 布控车辆线索(KEY_CAR)
 */
public class KeyCar {

	/**
	 * cphm, clsbdm and fdjh all serve as lookup keys in the test, so any change to how one of them
	 * is stored affects queryBean.
	 */
	private String cphm;// 车牌号码
	private String czsfzh;// 车主身份证号
	private String czxm;// 车主姓名
	private String clsbdm;// 车辆识别代码
	private String clys;// 车辆颜色
	private String fdjh;// 发动机号
	private String cllb;// 车辆类别
	private String clfs;// 管控方式
	private String aqms;// 安全描述
	private String bklxr;// 布控联系人
	private String bklxfs;// 布控联系电话
	private String rwmc;// 任务名称
	private String rwid;// 任务编号ID
	/**
	 * pfirstid and pverid are stored as given, with no check that the version belongs to the first
	 * id.
	 */
	private String pfirstid;// 第一次下发时的车辆规则ID
	private String pverid;// 规则版本号
	/**
	 * A bean read from KEY_CAR leaves hpzl null, because no column matches it under the name rule.
	 */
	private String hpzl;// 号牌种类(布控包第16列,KEY_CAR表无此列)

	public String getCphm() {
		return cphm;
	}

	public void setCphm(String cphm) {
		this.cphm = cphm;
	}

	public String getCzsfzh() {
		return czsfzh;
	}

	public void setCzsfzh(String czsfzh) {
		this.czsfzh = czsfzh;
	}

	public String getCzxm() {
		return czxm;
	}

	public void setCzxm(String czxm) {
		this.czxm = czxm;
	}

	public String getClsbdm() {
		return clsbdm;
	}

	public void setClsbdm(String clsbdm) {
		this.clsbdm = clsbdm;
	}

	public String getClys() {
		return clys;
	}

	public void setClys(String clys) {
		this.clys = clys;
	}

	public String getFdjh() {
		return fdjh;
	}

	public void setFdjh(String fdjh) {
		this.fdjh = fdjh;
	}

	public String getCllb() {
		return cllb;
	}

	public void setCllb(String cllb) {
		this.cllb = cllb;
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

	public String getHpzl() {
		return hpzl;
	}

	public void setHpzl(String hpzl) {
		this.hpzl = hpzl;
	}

}

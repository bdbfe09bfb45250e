/*
 * Serializable bean for one device's record: network and hardware identifiers, model, platform,
 * department, phone, assignment, usage state and timestamps. Every accessor stores or returns the
 * value with no checks, so any string, null included, is accepted. Identity rests on equiptId
 * alone: equals, hashCode and toString read only that field. Two objects with the same ID
 * therefore count as one device in sets and maps, whatever their other fields hold.
 */
package com.synolia.swing.db.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class Equipment implements Serializable {
	/**
	 * Fixed version number, so serialized objects stay loadable as long as the field layout
	 * remains compatible.
	 */
	private static final long serialVersionUID = 4758690540571517394L;
	/**设备唯一ID*/
	private String equiptId;
	private String ipAddr;
	private String devClassId;
	private String equiptModel;
	private String platformVn;
	private String platformType;
	private String netSurport;
	private String deptId;
	private String phone;
	private String equitb;
	private String macAddr;
	private String imsi;
	/**
	 * Each new object starts in the in-use state "1". The constant is static, so it is set before
	 * this instance initializer runs even though it is declared further down.
	 */
	private String useState = USE_STATE;
	/**分配人(警员)*/
	private String belonguser;
	private String useduser;
	/**注册时间*/
	private Timestamp registTime;
	/**更新时间*/
	private Timestamp stsTime;
	private String remark;
	
	/**
	 * Returns the stored Timestamp object itself, so a caller that changes it also changes this
	 * entity.
	 */
	public Timestamp getStsTime() {
		return stsTime;
	}

	public void setStsTime(Timestamp stsTime) {
		this.stsTime = stsTime;
	}

	public String getUseduser() {
		return useduser;
	}

	public void setUseduser(String useduser) {
		this.useduser = useduser;
	}

	/**
	 * The two values useState is meant to hold; setUseState does not restrict it to them.
	 */
	public static final String USE_STATE="1";
	
	public static final String UN_USE_STATE = "0";
	
	public void setEquiptId(String equiptId) {
		this.equiptId = equiptId;
	}

	public String getEquiptId() {
		return equiptId;
	}

	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

	public String getIpAddr() {
		return ipAddr;
	}

	public void setDevClassId(String devClassId) {
		this.devClassId = devClassId;
	}

	public String getDevClassId() {
		return devClassId;
	}

	public void setEquiptModel(String equiptModel) {
		this.equiptModel = equiptModel;
	}

	public String getEquiptModel() {
		return equiptModel;
	}

	public void setPlatformVn(String platformVn) {
		this.platformVn = platformVn;
	}

	public String getPlatformVn() {
		return platformVn;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}

	public String getPlatformType() {
		return platformType;
	}

	public void setNetSurport(String netSurport) {
		this.netSurport = netSurport;
	}

	public String getNetSurport() {
		return netSurport;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setEquitb(String equitb) {
		this.equitb = equitb;
	}

	public String getEquitb() {
		return equitb;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImsi() {
		return imsi;
	}

	public void setUseState(String useState) {
		this.useState = useState;
	}

	public String getUseState() {
		return useState;
	}

	public void setBelonguser(String belonguser) {
		this.belonguser = belonguser;
	}

	public String getBelonguser() {
		return belonguser;
	}

	public void setRegistTime(Timestamp registTime) {
		this.registTime = registTime;
	}

	public Timestamp getRegistTime() {
		return registTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		// Compares only equiptId. Two objects whose IDs are both null count as equal, because
		// EqualsBuilder treats two nulls as a match.
		if (obj != null && obj instanceof Equipment) {
			Equipment another = (Equipment) obj;
			equals = new EqualsBuilder().append(this.equiptId,
					another.getEquiptId()).isEquals();
		}
		return equals;
	}

	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// Hashes equiptId alone, matching equals. With seed 17 and multiplier 37, a null ID gives
		// 17 × 37 = 629.
		return new HashCodeBuilder(17, 37).append(this.equiptId).toHashCode();
	}

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		// Shows only the ID, in the form ClassName@hash[equiptId=value].
		return new ToStringBuilder(this).append("equiptId", this.getEquiptId())
				.toString();
	}

}

/*
 * Serializable record of one activity on a device: which device (eqtId), what kind of activity,
 * when, and its result and detail. Accessors store and return values unchanged. Identity rests
 * only on id: equals, hashCode and toString read just that field, so two entries for the same
 * device with different ids stay distinct.
 */
package com.synolia.swing.db.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class EquiptMonitor implements Serializable {
	private static final long serialVersionUID = -8764767113185995025L;

	private String id;
	private String eqtId;
	private String activeType;
	private Timestamp activeTime;
	private String activeResult;
	private String activeDetail;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setEqtId(String eqtId) {
		this.eqtId = eqtId;
	}

	public String getEqtId() {
		return eqtId;
	}

	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}

	public String getActiveType() {
		return activeType;
	}

	public void setActiveTime(Timestamp activeTime) {
		this.activeTime = activeTime;
	}

	/**
	 * Returns the stored Timestamp instance itself, not a copy.
	 */
	public Timestamp getActiveTime() {
		return activeTime;
	}

	public void setActiveResult(String activeResult) {
		this.activeResult = activeResult;
	}

	public String getActiveResult() {
		return activeResult;
	}

	public void setActiveDetail(String activeDetail) {
		this.activeDetail = activeDetail;
	}

	public String getActiveDetail() {
		return activeDetail;
	}

	/**
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		boolean equals = false;
		// Matches on id alone; two records with null ids compare equal.
		if (obj != null && obj instanceof EquiptMonitor) {
			EquiptMonitor another = (EquiptMonitor) obj;
			equals = new EqualsBuilder().append(this.id, another.getId())
					.isEquals();
		}
		return equals;
	}

	/**
	 * @see Object#hashCode()
	 */
	public int hashCode() {
		// Consistent with equals, since it hashes only id; a null id yields 17 × 37 = 629.
		return new HashCodeBuilder(17, 37).append(this.id).toHashCode();
	}

	/**
	 * @see Object#toString()
	 */
	public String toString() {
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}

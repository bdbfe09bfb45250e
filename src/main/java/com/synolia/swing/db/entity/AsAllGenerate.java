/*
 * A plain bean for one AS_ALL_GENERATE row, where each field is filled from the column whose name
 * matches once underscores and case are ignored, e.g. filePath from FILE_PATH.
 */
package com.synolia.swing.db.entity;

import java.sql.Timestamp;

/**
 * 全局布控包信息(AS_ALL_GENERATE)
 */
public class AsAllGenerate {

	private String id;// 布控包ID
	/**
	 * The setter keeps the caller's Timestamp object itself rather than a copy.
	 */
	private Timestamp time;// 生成时间
	private String ver;// 版本
	private String filePath;// 文件路径

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Timestamp getTime() {
		return time;
	}

	public void setTime(Timestamp time) {
		this.time = time;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}

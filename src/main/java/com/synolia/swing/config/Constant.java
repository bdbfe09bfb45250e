/*
 * Shared constants: the language key read through Config, numeric data-collection device type IDs
 * 1 to 5, and status codes "C" for online and "N" for offline.
 */
package com.synolia.swing.config;

/**
 * 常量定义
 */
public class Constant {
	public static final String SYS_MYLANG = "sys.myLang"; //当前使用语言
	public static final int DEV_NOTEBOOK_ID = 1;//笔记本数据采集ID
	public static final int DEV_OFFLINE_HANDHELD_ID = 2; //离线手持数据采集ID
	public static final int DEV_LONG_HANDHELD_ID = 3; //长待机数据采集ID
	public static final int DEV_SHORT_HANDHELD_ID = 4; //短待机数据采集ID
	public static final int DEV_DESKTOP_ID = 5;//台式机(园区)

	public static final String STS_N = "N";//离线
	public static final String STS_C = "C";//在线

}

package com.welterel.sdk;

import java.io.Serializable;

/**
 * 车辆属性
 */
public class CheckCarInfo implements Serializable {
	/**
	 * Fixed serialVersionUID keeps serialized instances readable across field additions.
	 */
	private static final long serialVersionUID = 1L;
	public String hpzl; // 号牌种类
    public String cphm; // 号牌号码
    public String fdjh; // 发动机号
    public String clsbdm; // 车辆识别代码，车辆VIN码
    public String czxm; //车主姓名
    public String czsfhm; //车主身份号码
    public String addres; // 查车地点
    /**
     * Coordinates are kept as strings; gpsX is longitude and gpsY latitude.
     */
    public String gpsX; // 查车位置经度
    public String gpsY; // 查车位置纬度
    public String desc; // 查车描述 
}

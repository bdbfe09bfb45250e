package com.welterel.sdk;

import java.io.Serializable;

/**
 * 人员属性
 */
public class CheckPersonInfo implements Serializable {
	/**
	 * Fixed serialVersionUID keeps serialized instances readable across field additions.
	 */
	private static final long serialVersionUID = 1L;
    public String sfhm; // 身份号码（居民身份证、台胞证、港澳证、临时身份证、驾驶证、军官证）
    public String xm; // 姓名
    public String xb; //性别
    public String mz; // 民族
    public String csrq; //出生日期
    public String sfzzz; //身份证住址
    public String qfjq; //签发机期
    public String yxqx; //有效期限
    public String addres; // 查人地点
    /**
     * Same coordinate convention as CheckCarInfo: gpsX longitude, gpsY latitude, both strings.
     */
    public String gpsX; // 查人位置经度
    public String gpsY; // 查人位置纬度
    public String desc; // 查人描述
    /**
     * The image bytes are serialized together with the text fields.
     */
    public byte[] pic;
}

/*
 * Serializable holder for one verification action: operation mode, on-site video evidence as raw
 * bytes, and reason.
 */
package com.welterel.sdk;

import java.io.Serializable;

/**
 * 核查管理对象
 */
public class HcManagementInfo  implements Serializable{
	private static final long serialVersionUID = 1L;
	
    public String czfs;  // 操作方式
    public byte[] xcspypzl; // 现场视频证据
    public String czDesc; // 操作理由 
   
}

/*
 * Callback contract for the silent download and initialisation step, with its result codes and
 * matching messages. Positive codes report success (1000) or that a full (1001) or local (1002)
 * control package needs extracting, each with its own method. Negative codes are failures passed
 * to onError with a message.
 */
package com.welterel.sdk.callback;

/**
 * 静默下载回调
 */
public interface InitCallBack {
	int CODE_INIT_SUCCESS = 1000; //布控同步成功，且不需要解压［数据无更新包］
	int CODE_ERROR_EXCEPTION = -1; //未知异常异常，请联系管理员
	int CODE_SDCARK_EXCEPTION = -1001; //SDCard不存在或不可用
	int CODE_DEVICE_REGISTER_EXCEPTION = -1002; //设备注册信息IMEI非法
	String MSG_DEVICE_REGISTER = "设备注册信息IMEI非法！";
	int CODE_ORGANIZATION_REGISTER_EXCEPTION = -1003; //不存在注册的组织机构，请同步更新注册设备信息！
	String MSG_ORGANIZATION_REGISTER = "不存在注册的组织机构，请同步更新注册设备信息！";
	int CODE_COMPANYID_EMPTY_EXCEPTION = -1004; //companyID为空！
	String MSG_COMPANYID_EMPTY = "companyID 为空！";
	/**
	 * The -1005 message is built by placing the day count between MSG_UPLOAD_NOTINTIME_1 and
	 * MSG_UPLOAD_NOTINTIME_2.
	 */
	int CODE_UPLOAD_NOTINTIME_EXCEPTION = -1005; //"布控数据已超过"+ 天数 +"天未更新,请及时与台式端进行数据同步更新"
	String MSG_UPLOAD_NOTINTIME_1 = "布控数据已超过";
	String MSG_UPLOAD_NOTINTIME_2 = "天未更新,请及时与台式端进行数据同步更新";
	int CODE_CTRL_PACKET_NOTEXIST_EXCEPTION = -1006; //布控包不存在，请同步最新布控包！
	String MSG_CTRL_PACKET_NOTEXIST = "布控包不存在，请同步最新布控包！";
	int CODE_MOBILE_DEVICE_NOT_REGISTERED = -1007; //移动设备未注册
	String MSG_MOBILE_DEVICE_NOT_REGISTERED = "移动设备未注册";
	int CODE_MOBILE_DEVICE_SYSTEM_TIME_ERROR = -1008; //移动设备系统时间异常
	String MSG_MOBILE_DEVICE_SYSTEM_TIME_ERROR = "移动设备系统时间异常";
	int CODE_NO_USER = -1009; //"没有用户信息,请同步时添加用户"
	String MSG_NO_USER = "没有用户信息,请同步时添加用户";
	int CODE_NEED_EXPLODE = 1001; //发现新的【完整布控数据】需要解压
	String MSG_NEED_EXPLODE = "发现新的【完整布控数据】需要解压";
	int CODE_NEED_EXPLODE_LOCAL = 1002; //发现新的【本地布控数据】需要解压
	String MSG_NEED_EXPLODE_LOCAL = "发现新的【本地布控数据】需要解压";
	/**
	 * onSuccess takes only a code, so success carries no message.
	 */
	void onSuccess(int code);
	void onError(int code, String msg);
	void onNeedExplode(int code, String msg);
	void onNeedExplodeLocal(int code, String msg);
}

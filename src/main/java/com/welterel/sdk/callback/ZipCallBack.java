/*
 * Listener for archive extraction. UnZipMainThread calls it on the UI thread in this order:
 * onPrepare, onReckonSizeFinished with the total uncompressed size, onProgress repeatedly, then
 * onSuccess or onError. It ignores the value that onPrepare returns.
 */
package com.welterel.sdk.callback;

/**
 * 解压缩回调
 */
public interface ZipCallBack {
    public static final int ERROR_EXCEPTION = -1; //未知异常异常，请联系管理员

    public static final int SDCARK_EXCEPTION = -1001; //SD卡异常

	/**
	 * 解压包不存在或者损坏异常
	 */
	public static final int CODE_EXPLODE_PACKET_NOTEXIST_EXCEPTION = -2007;
	public static final String MSG_EXPLODE_PACKET_NOTEXIST = " 压缩包不存在或破损，请下载最新压缩包！";

	/**
	 * 布控包解压失败
	 */
	public static final int CODE_EXPLODE_PACKET_FAILED_EXCEPTION = -2008;
	public static final String MSG_EXPLODE_PACKET_FAILED = "布控包解压失败，请重新同步最新布控包！";

    boolean onPrepare();

    //布控数据文件真实大小
    void onReckonSizeFinished(long ziplength);

    void onProgress(int lastProgress, long sumLength, long ziplength);

    void onSuccess();

    void onError(int errorcode, String msg);
}

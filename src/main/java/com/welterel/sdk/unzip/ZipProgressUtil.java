/*
 * Starts UnZipMainThread to unpack zipFile into outPath off the caller's thread, and also deletes
 * a file by its path.
 */
package com.welterel.sdk.unzip;

import android.app.Activity;

import com.welterel.sdk.callback.ZipCallBack;

import java.io.File;

/**
 * 带进度的解压工具
 */
public class ZipProgressUtil {

    // 开启线程解压，进度和结果在UI线程回调
    public static void UnZipFile(Activity activity, String zipFile, String outPath, ZipCallBack callBack) {
        // Returns as soon as the thread starts, so the caller learns the outcome only through
        // callBack.
        new UnZipMainThread(activity, zipFile, outPath, callBack).start();
    }

    // 删除文件(解压成功后的压缩包)
    public static void deleteFile(String path) {
        new File(path).delete();
    }
}

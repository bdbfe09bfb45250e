/*
 * Runs on a background thread and extracts a zip archive into a directory, reporting to a
 * ZipCallBack through the Activity's UI thread. It first sums the uncompressed entry sizes with
 * ZipFile. It then streams the entries with ZipInputStream, rejecting any entry whose canonical
 * path falls outside the output directory. It posts percentage progress computed against that sum.
 * On completion it deletes the archive if isDelete is set, which the four-argument constructor
 * does, and then calls onSuccess. Any exception closes the open streams and reports
 * CODE_EXPLODE_PACKET_FAILED_EXCEPTION.
 */
package com.welterel.sdk.unzip;

import android.app.Activity;

import com.welterel.sdk.callback.ZipCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnZipMainThread extends Thread {
    String zipFileString;
    String outPathString;
    ZipCallBack listener;
    Activity activity;
    /**
     * When true, the archive is deleted on the UI thread just before onSuccess, and only after a
     * successful run.
     */
    boolean isDelete;

    public UnZipMainThread(Activity activity, String zipFileString, String outPathString, ZipCallBack listener) {
        this(activity, zipFileString, outPathString, listener, true);
    }

    public UnZipMainThread(Activity activity, String zipFileString, String outPathString, ZipCallBack listener,
                           boolean isDelete) {
        this.zipFileString = zipFileString;
        this.outPathString = outPathString;
        this.listener = listener;
        this.activity = activity;
        this.isDelete = isDelete;
    }

    /**
     * Bytes written so far across all entries, the numerator of the percentage. The posted
     * runnables read this field when they run, so the byte count they pass on can be newer than
     * the one used for that progress value.
     */
    long sumLength = 0;

    @Override
    public void run() {
        super.run();
        ZipInputStream inZip = null;
        FileOutputStream out = null;
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepare();
                }
            });
            // Computed before any extraction so progress has a total; it is 0 if the archive
            // cannot be opened by ZipFile.
            final long ziplength = getZipTrueSize(zipFileString);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onReckonSizeFinished(ziplength);
                }
            });
            System.out.println("====文件的大小==" + ziplength);
            FileInputStream inputStream = new FileInputStream(zipFileString);
            inZip = new ZipInputStream(inputStream);

            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // strip the trailing separator of the directory entry
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPathString + File.separator + szName);
                    // Checked before anything is created: an entry such as "../x" throws
                    // IOException, which the catch reports as a failed extraction.
                    checkInsideOutPath(folder);
                    folder.mkdirs();
                } else {
                    File file = new File(outPathString + File.separator + szName);
                    checkInsideOutPath(file);
                    // the zip need not hold an entry for each folder
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    // get the output stream of the file
                    out = new FileOutputStream(file);
                    int len;
                    byte[] buffer = new byte[1024];
                    // read (len) bytes into buffer
                    while ((len = inZip.read(buffer)) != -1) {
                        sumLength += len;
                        // For example, 512 of 2048 bytes gives 512*100/2048 = 25. A total of 0
                        // throws ArithmeticException here, which the catch reports as failure.
                        final int progress = (int) (sumLength * 100 / ziplength);
                        //用此方法可以实时获取进度，也可以不用此方法
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateProgress(progress, sumLength, ziplength, listener);
                            }
                        });
                        // write (len) byte from buffer at the position 0
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDelete) {
                        ZipProgressUtil.deleteFile(zipFileString);
                    }
                    listener.onSuccess();
                }
            });
            // The stream is closed after the success runnable is posted.
            inZip.close();
        } catch (Exception e) {
            // the streams that the failure left open
            close(out);
            close(inZip);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ZipCallBack.CODE_EXPLODE_PACKET_FAILED_EXCEPTION, ZipCallBack.MSG_EXPLODE_PACKET_FAILED);
                }
            });
        }
    }

    /**
     * Null-tolerant and logs instead of rethrowing, so cleanup in the catch cannot stop the error
     * callback from being posted.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 拒绝解压到输出目录之外的条目
    private void checkInsideOutPath(File target) throws IOException {
        // The trailing separator makes the prefix test stop at a directory boundary: with output
        // "/data/out", the path "/data/outside/x" is rejected.
        String basePath = new File(outPathString).getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Entry outside of target dir: " + target.getPath());
        }
    }

    /**
     * Highest percentage forwarded so far. A runnable is posted for every read of up to 1024
     * bytes, but onProgress fires at most once per percentage value.
     */
    int lastProgress = 0;

    /**
     * Runs only inside UI-thread runnables, so lastProgress is read and written by that one
     * thread.
     */
    private void updateProgress(int updateProgress, long sumLength, long ziplength, ZipCallBack callback) {
        if (updateProgress > lastProgress) {
            lastProgress = updateProgress;
            callback.onProgress(updateProgress, sumLength, ziplength);
        }
    }

    // 获取压缩文件解压后的总大小
    public long getZipTrueSize(String filePath) {
        long size = 0;
        ZipFile f;
        try {
            f = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> en = f.entries();
            while (en.hasMoreElements()) {
                size += en.nextElement().getSize();
            }
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return size;
    }

}

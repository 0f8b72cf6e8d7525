/*
 * Uncaught-exception handler that, once install has run, builds a text report of app version, OS
 * build, memory figures, thread state and the stack trace. When external storage is mounted it
 * writes the report to a new timestamped file there and then logs the user out. The exception is
 * then passed to the handler that was registered before install, if there was one. Nothing here
 * runs until install is called.
 */
package com.oblefen.androidclient.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.main.common.utils.DateUtils;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Context context = null;

    public CrashReporter(Context ctx) {
        context = ctx;
    }

    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 保存系统默认异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this); // 将当前实例设为系统默认异常处理器
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        PackageManager packageMgr = this.context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageMgr.getPackageInfo(this.context.getPackageName(), 0);
        } catch (Exception ex) {
            // If the package lookup fails, a blank PackageInfo with version 0.0.0 lets the report
            // go on.
            packageInfo = new PackageInfo();
            packageInfo.versionName = "0.0.0";
        }

        String message = "Sorry! " + packageInfo.versionName + " ";
        message += String.format("-- Android Version : sdk = %s, release = %s, inc = %s\n",
                Build.VERSION.SDK_INT, Build.VERSION.RELEASE,
                Build.VERSION.INCREMENTAL);

        // 當前分配的總內存
        Runtime rt = Runtime.getRuntime();

        // Byte counts become megabytes by dividing twice by 1024, e.g. 268435456 bytes prints as
        // 256.00MB; the fixed locale keeps a dot as decimal separator.
        message += String.format(Locale.CHINA, "-- Memory free : %4.2fMB total : %4.2fMB max : %4.2fMB",
                rt.freeMemory() / 1024L / 1024d,
                rt.totalMemory() / 1024L / 1024d,
                rt.maxMemory() / 1024L / 1024d);
        message += String.format("-- Thread State : %s\n", t.getState());

        // The stack trace is printed into a StringWriter so it can be appended to the message
        // text.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.close();
        message += "-- Stacktrace: \n" + sw.getBuffer();

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 如果有外部存储卡，则记录日志
            FileOutputStream out = null;
            InputStream is = null;
            try {

                // 创建存储路径
                final String crashPath = Environment.getExternalStorageDirectory()
                        .toString()
                        + File.separator
                        + "115yun/115shequ"
                        + File.separator
                        + "errorLog";
                File file = new File(crashPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // 创建日志文件
                String logName = DateUtils.getCurrentDateTime() + "errorLog.txt";
                // One file per crash, named by the DateUtils date-time text followed by
                // errorLog.txt; the FileOutputStream below overwrites it if that name already
                // exists.
                file = new File(crashPath + File.separator + logName);
                if (!file.exists()) {
                    file.createNewFile();

                }
                is = new ByteArrayInputStream(message.getBytes());
                byte data[] = new byte[1024];
                // Writes at most 5 MB (5 * 1024 * 1024 bytes) in 1 KB chunks; a shorter message
                // runs the stream dry, read returns -1, and the EOFException then thrown ends the
                // loop in the empty catch.
                int maxLimitSize = 1024 * 1024 * 5;
                int totalReadSize = maxLimitSize;
                out = new FileOutputStream(file);
                while (totalReadSize > 0) {
                    int nRead = is.read(data, 0, Math.min(totalReadSize, data.length));
                    if (nRead == -1) {
                        throw new EOFException("Unexpected end of data");
                    } else {
                        out.write(data, 0, nRead);
                        totalReadSize -= nRead;
                    }
                }
            } catch (Exception ex) {

            } finally {
                if (null != out) {
                    try {
                        out.close();
                    } catch (Exception ex) {

                    }
                }
                if (null != is) {
                    try {
                        is.close();
                        // logout runs only when storage was mounted and the input stream was
                        // created, and any exception from it is ignored.
                        AppManager.logout(context);
                    } catch (Exception ex) {

                    }
                }
            }
        }
        // Forwarding afterwards keeps the earlier handler's own handling of the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}

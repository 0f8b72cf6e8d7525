/*
 * Keeps a per-user text file of job search parameters on external storage. saveJobParams replaces
 * the file, readJobParams returns its text, and clearJobParams deletes it and asks MediaScanner to
 * scan the path. All three use the name uid followed by 1job_params.txt in one directory.
 */
package com.main.world.circle.format;

import android.content.Context;
import android.os.Environment;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.FileUtils;
import com.main.common.utils.MediaScanner;

import java.io.File;
import java.io.FileWriter;

/**
 * 保存找工作参数
 */
public class JobParamsStorage {
    /**
     * Resolved once at class load from the external storage root.
     */
    private static final String jobDir = Environment.getExternalStorageDirectory() + File.separator + "appcloud/appcommunity"
            + File.separator + "job";

    /**
     * 将参数存储到文件
     * 
     * @param params
     */
    public static void saveJobParams(String params, String uid) {
        // Any exception is printed and swallowed, so a failed save gives the caller no signal.
        try {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                return;
            }

            File root = new File(jobDir);
            if (!root.exists()) {
                root.mkdirs();
            }

            // 删除旧文件
            File file = new File(jobDir + File.separator + uid + "job_params.txt");
            // This removes uid followed by job_params.txt, which differs from the name written
            // below: uid 42 deletes 42job_params.txt and writes 421job_params.txt.
            if (file.exists()) {
                file.delete();
            }

            file = new File(jobDir + File.separator + uid + "1job_params.txt");
            boolean result = file.exists();
            if (!file.exists()) {
                result = file.createNewFile();
            }

            if (result) {
                // append false overwrites any earlier content.
                FileWriter fw = new FileWriter(file, false);
                fw.write(params);
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从文件读参数
     * 
     * @param uid
     */
    public static String readJobParams(String uid) {
        // Returns null both when storage is not mounted and when no file exists.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }

        File file = new File(jobDir + File.separator + uid + "1job_params.txt");
        // 判断文件是否存在
        if (file.exists()) {
            return FileUtils.readTextFile(file);
        }

        return null;
    }

    public static void clearJobParams(Context ctx) {

        // Uses the current account's id rather than a parameter, so it clears only that user's
        // file.
        String uid = AccountManager2.getUserId();
        File file = new File(jobDir + File.separator + uid + "1job_params.txt");
        // 判断文件是否存在
        if (file.exists()) {
            // 删除文件
            file.delete();
        }
        MediaScanner scanner = new MediaScanner(ctx);
        scanner.scanFile(file);
    }

}

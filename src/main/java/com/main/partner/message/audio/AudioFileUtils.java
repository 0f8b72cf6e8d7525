/*
 * Static helpers for the audio package. They check recorded byte buffers, run a background merge
 * that joins recordings into one file and deletes the inputs, and create a file and its folders
 * from a path. They also match the device brand and model from Build, which AudioPlayer uses to
 * choose how it handles the player.
 */
package com.main.partner.message.audio;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.common.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 媒体相关的工具类
 */
public class AudioFileUtils {

    /**
     * An empty buffer also returns true, because the loop finds no non-zero byte.
     */
    public static boolean isSilent(byte[] buffer) {

        for (byte element : buffer) {
            if (element != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the absolute value of byte 1, then the hypotenuse of eight byte pairs at indices 2 to
     * 17, and returns the largest stored value. The input needs at least 18 bytes. Example: the
     * pair (3, 4) stores 5. A hypotenuse above 127 wraps negative when cast to byte and is then
     * never chosen by findMax.
     */
    public static int computeVolume(byte[] audioData) {

        int sum = 0;
        byte[] buffer = new byte[audioData.length / 2 + 1];
        buffer[0] = (byte) Math.abs(audioData[1]);
        for (int i = 2, n = 1; i < 2 + 16; i += 2, n++) {
            buffer[n] = (byte) Math.hypot(audioData[i], audioData[i + 1]);
        }
        sum += findMax(buffer);

        return sum;
    }

    /**
     * Starts from 0, so it never returns a negative value; an empty or all-negative array gives 0.
     */
    public static byte findMax(byte[] arr) {

        byte max = 0;
        for (int i = 0; i < arr.length; i++) {
            if (max < arr[i]) {
                max = arr[i];
            }
        }
        return max;
    }

    /**
     * 合并两个语音文件
     */
    public static void mergeAudioFiles(String path, String preRecordPath, String recordPath) {

        // Runs on an AsyncTask, so the caller receives no result. paths[0] is the output, and
        // paths[1] and paths[2] are copied into it in that order.
        AsyncTask<String, Void, String> mergeTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... paths) {
                try {
                    File newFile = AudioFileUtils.getFileForPath(paths[0]);
                    if (newFile != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                        // Each input is deleted right after it is copied, so the originals are
                        // gone once the merge has read them.
                        for (int i = 1; i < paths.length; i++) {
                            RandomAccessFile reader = new RandomAccessFile(paths[i], "r");
                            // we are expecting the header from the first file only
                            if (i > 1) {
                                reader.seek(6);
                            }

                            byte[] buff = new byte[8192];
                            int read;
                            // Copies 8 KB at a time until read returns -1 at end of file.
                            while ((read = reader.read(buff)) != -1) {
                                fileOutputStream.write(buff, 0, read);
                            }

                            reader.close();

                            // delete the file
                            AudioFileUtils.deleteFile(paths[i]);
                        }
                        fileOutputStream.close();
                        Logger.debug("AbstractAudioControl", String.format("end mergeAudioFile(preRecordPath : %s, recordPath = %s),mergePath=%s", paths[1], paths[2], paths[0]));
                        return newFile.getAbsolutePath();
                    }
                } catch (Exception e) {
                    // Any failure is only logged and the task returns null; inputs that were
                    // already deleted stay deleted, and the partly written output file is left in
                    // place.
                    Logger.e("AbstractAudioControl", String.format("fail!!! mergeAudioFile(),e=%s", e.toString()));
                }
                return null;
            }
        };

        mergeTask.execute(path, preRecordPath, recordPath);
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {

        // Returns false for a null or empty path and for a missing file; otherwise returns the
        // result of File.delete.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }

        return false;
    }

    /**
     * 根据文件路径来创建新的文件
     */
    public static File getFileForPath(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Splits at the last separator: "/a/b/c.amr" gives directory "/a/b/" and name "/c.amr", so
        // the name keeps its leading separator. A path with no separator makes substring(0, -1)
        // throw.
        String dirPath = path.substring(0, path.lastIndexOf(File.separator)) + File.separator;
        String fileName = path.substring(path.lastIndexOf(File.separator));

        return createFile(dirPath, fileName);
    }

    /**
     * 根据前缀和文件名创建文件
     */
    public static File createFile(String dirPath, String fileName) {

        // The result of mkdirs is not checked; if the folder cannot be made, createNewFile fails
        // and is only logged, and the File is still returned.
        File folder = new File(dirPath);
        if (!folder.exists()) {
            //文件夹不存在，则创建
            folder.mkdirs();
        }

        File file = new File(dirPath + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.e("AbstractAudioMediaControl", "getOutputFileName() fail! excepition : " + e.toString());
            }
        }

        return file;
    }

    /**
     * 获取设备的硬件信息,Build.Model返回的是手机品牌型号，Build.Brand返回手机品牌的生产商，比如小米、三星
     *
     * @return String
     */
    public static String getDeviceName() {

        return android.os.Build.BRAND + " " + android.os.Build.MODEL;
    }

    public static boolean isSamsung() {
        return getDeviceName().toLowerCase().contains("samsung");
    }

    public static boolean isHuawei() {

        // Matches either substring in the lowercased brand-and-model string.
        return getDeviceName().toLowerCase().contains("huawei") || getDeviceName().toLowerCase().contains("honour");
    }

    public static boolean isSamsungOrHuawei() {

        // AudioPlayer uses this to rebuild rather than reset the player, and to keep the saved
        // position on sensor replays.
        return isSamsung() || isHuawei();
    }

    public static boolean isZuk() {

        return getDeviceName().toLowerCase().contains("zuk");
    }
}

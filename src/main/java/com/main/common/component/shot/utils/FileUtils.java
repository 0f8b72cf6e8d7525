/*
 * Static file helpers for checking, naming and deleting files; every delete helper removes plain
 * files only and never directories.
 */
package com.main.common.component.shot.utils;

import java.io.File;

/**
 *
 * 功能：文件常用类
 *
 */
public class FileUtils {


    /**
     * True for a readable existing directory, or for a readable file with at least one byte; an
     * empty file counts as invalid.
     */
    public static boolean isValidFile(File file) {
        return file != null && file.exists() && file.canRead() && (file.isDirectory() || (file.isFile() && file.length() > 0));
    }

    /**
     * Returns the text after the last dot in lower case, so Clip.MP4 gives mp4 and a.tar.gz gives
     * gz; no dot, a trailing dot or a null name gives an empty string.
     */
    public static String getFileExtension(String filename) {
        String ext = "";
        if (filename != null) {
            int extPosition = filename.lastIndexOf(".");
            if (extPosition >= 0 && extPosition < filename.length() - 1) {
                ext = filename.substring(extPosition + 1);
            }
        }

        return ext.toLowerCase();
    }

    /**
     * 删除指定文件（不删除目录）
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();
        }

        return false;
    }

    /**
     * 删除指定目录下的所有 .ts和temp文件
     *
     * @param dirPath 视频合成的ts
     */
    public static void deleteTempFiles(String dirPath) {
        if (dirPath != null && dirPath.length() > 0) {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                for (File tempFile : file.listFiles()) {
                    if (!tempFile.isDirectory()) {
                        // Matching is by substring anywhere in the name, so clip.ts.bak and
                        // attempt.txt are deleted too; subdirectories are skipped, not searched.
                        if (tempFile.getName().contains(".ts") || tempFile.getName().contains("temp")) {
                            tempFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除指定目录下的所有 .ts文件
     *
     * @param dirPath 视频合成的ts
     */
    public static void deleteTsFiles(String dirPath) {
        if (dirPath != null && dirPath.length() > 0) {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                for (File tempFile : file.listFiles()) {
                    if (!tempFile.isDirectory()) {
                        // Same substring rule as deleteTempFiles, limited to .ts.
                        if (tempFile.getName().contains(".ts")) {
                            tempFile.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除指定路径的文件
     */
    public static boolean deleteFileByPath(String path) {
        // A null or empty path returns false; otherwise deleteFile's rules apply.
        if (path != null && path.length() > 0) {
            File file = new File(path);
            return deleteFile(file);
        }

        return false;
    }
}

package com.main.common.utils;

import com.oblefen.androidclient.domain.UploadFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of local files, and local file names of downloaded voice messages.
 */
public class FileHashUtils {

    /** Upper-case hex SHA-1 of the file at the path, "" when it can't be read. */
    public static String getFileSha1(String path) {
        return HashUtils.fileSha1(new File(path));
    }

    /** Lower-case hex MD5 of the file at the path, null when it can't be read. */
    public static String computeMd5(String path) {
        return HashUtils.fileDigest(path, HashAlgorithm.MD5);
    }

    /** Upper-case hex SHA-1 of the file at the path, "" when it can't be read. */
    public static String computeSha1(String path) {
        return HashUtils.fileSha1(new File(path));
    }

    /**
     * Upper-case hex SHA-1 of the file of an upload task; "" when it can't be read or the task is
     * paused while the file is read.
     */
    public static String computeSha1(String path, UploadFile uploadFile) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[1024 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                if (uploadFile != null && uploadFile.isPaused()) {
                    return "";
                }
                sha1.update(buffer, 0, read);
            }
            return HashUtils.toHexUpper(sha1.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Upper-case hex SHA-1 of the first size bytes of the file, "" when it can't be read. */
    public static String computeSha1Prefix(String path, int size) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int left = size;
            int read;
            while (left > 0 && (read = in.read(buffer, 0, Math.min(buffer.length, left))) > 0) {
                sha1.update(buffer, 0, read);
                left -= read;
            }
            return HashUtils.toHexUpper(sha1.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The local name of the voice file with the given id, as the server names it. */
    public static String getFileNameById(String voiceId) {
        return voiceId + ".amr";
    }
}

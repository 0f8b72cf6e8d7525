package com.main.common.utils;

import java.io.File;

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

    /** The local name of the voice file with the given id, as the server names it. */
    public static String getFileNameById(String voiceId) {
        return voiceId + ".amr";
    }
}

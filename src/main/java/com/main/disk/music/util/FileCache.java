package com.main.disk.music.util;

import com.oblefen.androidclient.DiskApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text values of the music module (such as a track's play url) kept as files in the app's
 * cache folder, one file per name.
 */
public final class FileCache {

    private static final String DIR = "music_cache";

    private FileCache() {
    }

    private static File fileOf(String name) {
        File dir = new File(DiskApplication.getInstance().getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /** Writes the text under the name; returns the file's path, or null when it could not. */
    public static String writeFile(String name, String content) {
        if (name == null || content == null) {
            return null;
        }
        File file = fileOf(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text stored under the name, or null when there is none. */
    public static String readFile(String name) {
        if (name == null) {
            return null;
        }
        File file = fileOf(name);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Stores HTTP response headers for each image URL as small text files in the app cache directory.
 * A lazily created singleton bound to the application context does the work. Each file is named by
 * FilterMd5FileNameGenerator applied to URL + "header_key", so thumbnail URLs that differ only in
 * u/s/t share a file. saveHeaders writes lines of the form "name:v1,v2" through a temp file and a
 * rename, and getHeaders reads them back. A missing or unreadable file gives an empty map.
 * hasHeaders and removeHeaders work on the same file name.
 */
package com.melverel.config.glide;

import android.content.Context;

import com.common.log.Logger;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.DiskApplication;
import com.melverel.audiolibrary.cache.naming.FileNameGenerator;
import com.melverel.audiolibrary.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageHeaderCache {

    private FileNameGenerator fileNameGenerator;

    private File cacheDir;

    private Context context;

    /**
     * volatile makes a fully built instance visible to threads that skip the synchronized block.
     */
    private static volatile ImageHeaderCache instance;

    public static ImageHeaderCache getInstance() {
        // Double-checked locking: only the first callers synchronize, and the inner check stops
        // two of them creating separate instances.
        if (instance == null) {
            synchronized (ImageHeaderCache.class) {
                if (instance == null) {
                    instance = new ImageHeaderCache(DiskApplication.getInstance());
                }
            }
        }
        return instance;
    }

    private ImageHeaderCache(Context context) {
        this.context = context;
        this.cacheDir = StorageUtil.getCacheDir(context);
        this.fileNameGenerator = new FilterMd5FileNameGenerator();
    }

    private String readHeaderFile(String cache, String key) {
        File header = getCacheFile(cache, key);
        // Null means the cache directory could not be created.
        if (header == null) return "";
        DiaryUtils.reserved("", " getHeaders  name : " + header.getAbsolutePath());
        try {
            // A URL with no saved file raises FileNotFoundException here, which is logged, and ""
            // is returned.
            return readStream(new FileInputStream(header.getAbsolutePath()));
        } catch (Exception e) {
            Logger.error("ImageLoaderHeader", e.getMessage());
        }
        return "";
    }

    public Map<String, List<String>> getHeaders(String cache) {
        // For example, a file holding "Content-Type:image/jpeg\n" yields
        // {Content-Type=[image/jpeg]}.
        return parseHeaders(readHeaderFile(cache, "header_key"));
    }

    private boolean writeHeaderFile(String cache, String headerData, String key) {
        File cacheFile = getCacheFile(cache, key);
        if (cacheFile == null) return false;
        boolean retVal = false;
        // Writing to ".tmp" first and renaming means a reader sees either the old file or the
        // complete new one.
        File tmpFile = new File(cacheFile.getAbsolutePath() + ".tmp");
        try {
            if (headerData == null) {
                headerData = "";
            }
            FileOutputStream output = new FileOutputStream(tmpFile.getAbsolutePath());
            // Bytes use the platform default charset, the same one readStream uses to decode them.
            output.write(headerData.getBytes());
            output.close();
            if (tmpFile.renameTo(cacheFile)) {
                retVal = true;
            }
        } catch (IOException e) {
            Logger.error("ImageLoaderHeader", e.getMessage());
        } finally {
            // the temp file is kept only when it became the cache file
            if (!retVal) {
                // Reached after an IOException or a failed rename, so no stray .tmp file stays
                // behind.
                tmpFile.delete();
            }
        }
        return retVal;
    }

    public boolean saveHeaders(String cache, Map<String, List<String>> headers) {
        if (headers != null) {
            String data = serializeHeaders(headers);
            Logger.info("ImageLoaderHeader", cache);
            Logger.info("ImageLoaderHeader", data);
            return writeHeaderFile(cache, data, "header_key");
        } else {
            // Null headers write nothing and report false.
            return false;
        }
    }

    /**
     * For example, {Cache-Control=[no-cache, private]} becomes "Cache-Control:no-cache,private\n".
     */
    private String serializeHeaders(Map<String, List<String>> headers) {
        StringBuilder headersData = new StringBuilder();
        Set<Map.Entry<String, List<String>>> headersEntries = headers
                .entrySet();
        for (Map.Entry<String, List<String>> entry : headersEntries) {
            headersData.append(entry.getKey()).append(":");
            List<String> vals = entry.getValue();
            for (String val : vals) {
                headersData.append(val).append(",");
            }
            int index = headersData.lastIndexOf(",");
            // For a non-empty value list, this removes the comma after the last value.
            if (index > 0) {
                headersData.deleteCharAt(index);
            }
            headersData.append("\n");
        }
        return headersData.toString();
    }

    private Map<String, List<String>> parseHeaders(String headersData) {
        Map<String, List<String>> headers = new HashMap<>();
        // Text without any '\n', including "" and null, gives an empty map.
        if (headersData != null && headersData.contains("\n")) {
            String[] headersEntries = headersData.split("\\n");
            for (String headersEntry : headersEntries) {
                if (headersEntry.contains(":")) {
                    // Only the first ':' separates name from value, so a value may itself hold
                    // ':'.
                    String[] vals = headersEntry.split(":", 2);
                    if (vals.length > 1) {
                        List<String> list = new ArrayList<>();
                        if (vals[1].contains(",")) {
                            // Splitting on ',' also splits a single value that contained a comma,
                            // so "a, b" comes back as two values, "a" and " b".
                            Collections.addAll(list, vals[1].split(","));
                        } else {
                            list.add(vals[1]);
                        }
                        // If a name appears on several lines, the last line wins.
                        headers.put(vals[0], list);
                    }
                }
            }
        }
        return headers;
    }

    private File getCacheFile(String cache, String key) {
        // The name is computed from URL + key, not from the URL alone.
        String cacheName = fileNameGenerator.generate(cache + key);
        File dir = cacheDir;
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                // Null signals to every caller that no file can be used.
                return null;
            }
        }
        return new File(dir, cacheName);
    }

    private static String readStream(FileInputStream fis) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] stream = new byte[512];
            int len;
            // Reads in 512-byte chunks until the end of the stream.
            while ((len = fis.read(stream)) != -1) {
                buffer.write(stream, 0, len);
            }
            buffer.close();
            fis.close();
            return buffer.toString();
        } catch (IOException e) {
            Logger.error("ImageLoaderHeader", e.getMessage());
        }
        // Null after a read error; parseHeaders treats null as empty.
        return null;
    }

    public boolean hasHeaders(String name) {
        File headerFile = getCacheFile(name, "header_key");
        return headerFile != null && headerFile.exists();
    }

    public void removeHeaders(String name) {
        File headerFile = getCacheFile(name, "header_key");
        if (headerFile != null && headerFile.exists()) {
            // The delete result is ignored, so a failed delete goes unreported.
            headerFile.delete();
        }
    }
}

package com.melverel.audiolibrary.cache;

import com.melverel.audiolibrary.cache.naming.FileNameGenerator;
import com.melverel.audiolibrary.util.StreamUtil;
import com.melverel.audiolibrary.util.ProgressCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Disk cache that keeps each URL's file in the cache folder, named by the generator; the reserve
 * folder is used when the cache folder can't be written.
 */
public abstract class BaseDiskCache implements Cache {

    private static final String TEMP_SUFFIX = ".tmp";
    private static final int BUFFER_SIZE = 32 * 1024;

    protected final File cacheDir;
    protected final File reserveCacheDir;
    protected final FileNameGenerator fileNameGenerator;

    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir must not be null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator must not be null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File get(String url) {
        File file = getFile(url);
        return file.exists() ? file : null;
    }

    @Override
    public boolean save(String url, InputStream is, ProgressCallback callback) throws IOException {
        File file = getFile(url);
        File tmpFile = new File(file.getAbsolutePath() + TEMP_SUFFIX);
        boolean loaded = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), BUFFER_SIZE);
            try {
                loaded = StreamUtil.copyStream(is, os, callback, is.available());
            } finally {
                StreamUtil.closeQuietly(os);
            }
        } finally {
            if (loaded && !tmpFile.renameTo(file)) {
                loaded = false;
            }
            if (!loaded) {
                tmpFile.delete();
            }
        }
        return loaded;
    }

    protected File getFile(String url) {
        String fileName = fileNameGenerator.generate(url);
        File dir = cacheDir;
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }
}

package com.main.disk.music.download;

/**
 * Settings of the music downloader, filled by DownloadTaskBuilder: the cache directory that
 * downloads are written to (name), the directory finished files are moved to (savePath), the
 * number of tasks run at once (sourceType) and the retries a task gets (flags).
 */
public class DownloadConfig {
    String name;
    String savePath;
    int sourceType;
    int flags;

    public String getDownloadDir() {
        return name;
    }

    public String getSaveDir() {
        return savePath;
    }

    public int getMaxTaskCount() {
        return sourceType;
    }

    public int getMaxRetryCount() {
        return flags;
    }
}

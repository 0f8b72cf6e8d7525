/*
 * Result of CalendarFileLoader: the pickcode, the fileUrl passed in, and the resolved path or URL.
 */
package com.main.life.calendar.util;

public class DownloadInfo {
    public String fileId;
    public String fileName;
    public String url;

    public DownloadInfo(String fileId, String fileName, String url) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.url = url;
    }
}

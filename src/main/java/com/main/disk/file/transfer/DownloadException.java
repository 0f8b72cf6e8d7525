package com.main.disk.file.transfer;

/**
 * A download step that failed for a reason the server or the task gave (no URL, a refused
 * request); its message is shown on the task. Not an IOException, so callers tell it apart from
 * network failures.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}

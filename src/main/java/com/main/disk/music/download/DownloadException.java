/*
 * An IOException subtype holding only a message, so download failures can be caught alone or as
 * any IOException.
 */
package com.main.disk.music.download;

import java.io.IOException;

public class DownloadException extends IOException {
    public DownloadException(String message) {
        super(message);
    }
}

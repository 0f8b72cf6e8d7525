/*
 * Serializable upload settings with public fields; mode and encoding default to "1", retryCount to
 * 0 and enabled to true.
 */
package com.main.disk.file.uidisk.model;

import java.io.Serializable;

public class UploadConfig implements Serializable {
    public String url;
    public String token;
    public String key;
    public String secret;
    public int priority;
    public String mode = "1";
    public int retryCount = 0;
    /**
     * These limits are final per instance, so callers can read them but not change them.
     */
    public final int timeout = 345;
    public final int maxRetries = 50;
    public String encoding = "1";
    public boolean enabled = true;
    public String extra = null;
}

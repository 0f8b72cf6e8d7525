package com.main.world.message.model;

import java.io.Serializable;

/**
 * A picked file waiting for upload: its local path, key and, once uploaded, its pick code and sha1.
 */
public class VoiceMessage implements Serializable {

    /** Whether the upload finished. */
    public boolean played;
    /** Upload progress. */
    public double duration;

    private String url;
    private String fileName;
    private String key;
    private String filePath;
    private String text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The pick code after upload. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The sha1 after upload. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The local file. */
    public String getPath() {
        return fileName;
    }

    /** The name the server knows the file by: its sha1. */
    public String getName() {
        return text;
    }
}

/*
 * Describes one file to upload as a multipart form part. Getters fall back to defaults when a
 * field was left empty. RequestBodies reads all three fields to build the part, so the fallbacks
 * decide what is sent.
 */
package com.melverel.net.model;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class FilePart implements Serializable {
    private File file;
    private String contentType;
    private String customFileName;

    public File getFile() {
        return file;
    }

    /**
     * @param file 上传文件
     * @param contentType 文件类型
     * @param customFileName 自定义文件名称
     */
    public FilePart(File file, String contentType, String customFileName) {
        this.file = file;
        this.contentType = contentType;
        this.customFileName = customFileName;
    }

    /**
     * A null or empty type becomes application/octet-stream, so MediaType.parse in RequestBodies
     * always receives a value.
     */
    public String getContentType() {
        if (TextUtils.isEmpty(contentType)) {
            return "application/octet-stream";
        }
        return contentType;
    }

    public String getCustomFileName() {
        //若未设置CustomFileName，则使用文件名称
        if (TextUtils.isEmpty(customFileName)) {
            // When there is no file as well, the name is null.
            return file != null ? file.getName() : null;
        }
        return customFileName;
    }

    @Override
    public String toString() {
        // Prints the raw fields, not the fallback values the getters return.
        return "FileWrapper{" +
                "file=" + file +
                ", contentType='" + contentType + '\'' +
                ", customFileName='" + customFileName + '\'' +
                '}';
    }
}

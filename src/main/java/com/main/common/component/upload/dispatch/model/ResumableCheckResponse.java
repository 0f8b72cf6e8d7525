/*
 * Result of the image resumable check, filled by UploadResponseParser.parseResumableCheck; the
 * callback strings start empty and so are not null before parsing.
 */
package com.main.common.component.upload.dispatch.model;

public class ResumableCheckResponse {
    public boolean state;
    public int code;

    /**
     * 为1且state为true时读取sha1
     */
    public int sliceMode;
    /**
     * Stays null unless state is true, sliceMode is 1 and a data object is present.
     */
    public String sha1;
    public String message;

    //callback相关参数
    public String bucket = "";
    public String objectKey = "";
    public String callback = "";

    @Override
    public String toString() {
        return "ResumableCheckResponse{" +
                "state=" + state +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", sp=" + sliceMode +
                ", sha1='" + sha1 + '\'' +
                ", bucket='" + bucket + '\'' +
                ", object='" + objectKey + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}

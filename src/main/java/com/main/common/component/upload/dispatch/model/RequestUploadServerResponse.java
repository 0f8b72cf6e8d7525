/*
 * Plain holder filled by UploadResponseParser.parseRequestUploadServer, with fields named after
 * the dispatch reply's JSON keys and a toString that prints them for debugging.
 */
package com.main.common.component.upload.dispatch.model;

/**
 * 请求上传服务器响应
 */
public class RequestUploadServerResponse {
    public String request;
    public int status;
    public int statusCode;         /*接口状态码*/
    public String uploadUrl;            /*上传地址*/
    public String uploadKey;           /*上传KEY*/
    public String uploadTime;          /*上传时间戳*/
    public String pickCode;
    public String target;
    public String version;
    public String statusMsg;

    /**
     * fileId becomes an empty string when the key is missing or JSON null, and it is the one field
     * that toString leaves out.
     */
    public String fileId;
    //callback相关参数
    public String bucket;
    public String objectKey;
    public String callback;

    @Override
    public String toString() {
        return "RequestUploadServerResponse{" +
                "request='" + request + '\'' +
                ", status=" + status +
                ", statuscode=" + statusCode +
                ", uploadurl='" + uploadUrl + '\'' +
                ", uploadkey='" + uploadKey + '\'' +
                ", uploadtime='" + uploadTime + '\'' +
                ", pickcode='" + pickCode + '\'' +
                ", target='" + target + '\'' +
                ", version='" + version + '\'' +
                ", statusmsg='" + statusMsg + '\'' +
                ", bucket='" + bucket + '\'' +
                ", object='" + objectKey + '\'' +
                ", callback='" + callback + '\'' +
                '}';
    }
}

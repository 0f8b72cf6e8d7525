/*
 * Carries the outcome of one upload back to the caller. OssUploadTask fills it from the JSON body
 * returned by the server callback, or marks it failed when the SDK reports an error. UploadManager
 * returns it from startUpload and retryUpload. Success is signalled only by resultCode 0, and the
 * other fields describe the stored file only when the callback body carried a data object.
 */
package com.main.common.component.upload.manager.info;

public class UploadInfo {

    /**
     * Not filled from the parsed body's state flag; parseUploadInfo only reads that flag to decide
     * whether to fill the other fields.
     */
    boolean state = false;
    /**
     * Starts at -1. parseUploadInfo sets 0 only when the body has state true and a data object.
     * Failure callbacks set -1, and 1 marks an unavailable network or a cancelled task. For
     * example, {"state":true} with no data leaves -1.
     */
    int resultCode = -1;                     //返回码    0 上传成功  非0  失败
    /**
     * Keeps this default even after a successful parse, so test resultCode rather than errMsg.
     */
    String errMsg = "上传失败";           //出错后的错信息
    String fileName;
    String pickCode;
    String fileId;
    String sha1;
    long fileSize;
    long filePtime;
    int fileStatus;
    int sp;
    String thumbUrl;
    String aid;
    String cid;

    /**
     * Only a getter exists in this class, so it stays 0 unless code in this package sets it.
     */
    int statusCode;               //mStatusCode
    /**
     * 0 on a parsed callback result and on generic failures. After a failed callback request with
     * a service error, it holds that error's HTTP status code.
     */
    public int ossCode;

    /**
     * Like retryCount below, reachable only from this package, since neither has an accessor.
     */
    boolean done = false;        //任务运行结束标记
    int retryCount = 0;             //重试次数

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPickCode() {
        return pickCode;
    }

    public void setPickCode(String pickCode) {
        this.pickCode = pickCode;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePtime(long filePtime) {
        this.filePtime = filePtime;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public int getOssCode() {
        return ossCode;
    }

    public void setOssCode(int ossCode) {
        this.ossCode = ossCode;
    }

    @Override
    public String toString() {
        // One-line dump used in OssUploadTask log lines; statusCode, done and retryCount are not
        // included.
        StringBuilder builder = new StringBuilder();
        return builder
                .append("UploadInfo")
                .append("{")
                .append("state")
                .append('=')
                .append(state)
                .append(", ")
                .append("resultCode")
                .append('=')
                .append(resultCode)
                .append(", ")
                .append("errMsg")
                .append("=\'")
                .append(errMsg)
                .append('\'')
                .append(", ")
                .append("fileName")
                .append("=\'")
                .append(fileName)
                .append('\'')
                .append(", ")
                .append("pickCode")
                .append("=\'")
                .append(pickCode)
                .append('\'')
                .append(", ")
                .append("fileId")
                .append("=\'")
                .append(fileId)
                .append('\'')
                .append(", ")
                .append("sha1")
                .append("=\'")
                .append(sha1)
                .append('\'')
                .append(", ")
                .append("fileSize")
                .append('=')
                .append(fileSize)
                .append(", ")
                .append("filePtime")
                .append('=')
                .append(filePtime)
                .append(", ")
                .append("fileStatus")
                .append('=')
                .append(fileStatus)
                .append(", ")
                .append("sp")
                .append('=')
                .append(sp)
                .append(", ")
                .append("thumbUrl")
                .append("=\'")
                .append(thumbUrl)
                .append('\'')
                .append(", ")
                .append("aid")
                .append("=\'")
                .append(aid)
                .append('\'')
                .append(", ")
                .append("cid")
                .append("=\'")
                .append(cid)
                .append('\'')
                .append(", ")
                .append("ossCode")
                .append('=')
                .append(ossCode)
                .append('}')
                .toString();
    }
}

/*
 * Holds everything one file's upload needs, filled in by callers and read by OssUploadTask. This
 * covers the local filePath and fileSize, the hash sent as object metadata, the OSS bucket and
 * objectName that receive the data, and a callback JSON string from which the server-callback
 * settings are built. toString renders every field on one line for log messages and prints the
 * access secret and security token only as a mask.
 */
package com.main.common.component.upload.manager.info;

public class UploadFileInfo {
    //上传后文件名
    public String upsFilename;
    //上传文件的sha
    public String upsSha1;
    //上传文件的大小
    public long fileSize;
    public long uploadOffset;             //上传进度
    /**
     * Read as a path by the OSS requests and wrapped in a File by UploadManager, so it must name a
     * readable local file.
     */
    public String filePath;              //文件所在路径
    public String fileId;                 //云拓扑结构中的id
    public String pickcode;
    public String uploadUrl;           //上传地址
    public String uploadKey;          //上传key
    public String uploadTime;         //上传时间
    public String target;             //上传目标
    public String version;            //版本

    public String accessKeyId;             //oss上传信息，认证id
    public String accessKeySecret;        //oss上传信息，认证密钥
    public String securityToken;           //oss上传信息，安全令牌
    public String endpoint;               //oss上传信息，数据中心
    public String bucket;                 //oss上传信息，bucket名称（文件存储空间名称）
    /**
     * With bucket, names the OSS object that both the upload requests and the follow-up callback
     * request address.
     */
    public String objectName;             //oss上传objectname
    /**
     * JSON text that is parsed each time a request is built. It is either a top-level object with
     * callbackUrl and callbackBody, or an object whose "callback" member holds those two. It may
     * also have an optional "callback_var" member whose own keys become callback variables.
     * Malformed text makes startUpload throw JSONException.
     */
    public String callback;               //oss上传callback
    public String quickId;                //oss上传info_id

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Labels differ from the field names in places (ups_filename, u_offset, uploadurl, fileid,
        // object), so search logs by these labels. A null secret or token prints as null and any
        // other value as six asterisks, while accessKeyId is printed as is.
        builder
                .append("UploadFileInfo")
                .append("{")
                .append("ups_filename")
                .append("=\'")
                .append(upsFilename)
                .append('\'')
                .append(", ")
                .append("ups_sha1")
                .append("=\'")
                .append(upsSha1)
                .append('\'')
                .append(", ")
                .append("fileSize")
                .append('=')
                .append(fileSize)
                .append(", ")
                .append("u_offset")
                .append('=')
                .append(uploadOffset)
                .append(", ")
                .append("filePath")
                .append("=\'")
                .append(filePath)
                .append('\'')
                .append(", ")
                .append("pickcode")
                .append("=\'")
                .append(pickcode)
                .append('\'')
                .append(", ")
                .append("uploadurl")
                .append("=\'")
                .append(uploadUrl)
                .append('\'')
                .append(", ")
                .append("uploadkey")
                .append("=\'")
                .append(uploadKey)
                .append('\'')
                .append(", ")
                .append("uploadtime")
                .append("=\'")
                .append(uploadTime)
                .append('\'')
                .append(", ")
                .append("target")
                .append("=\'")
                .append(target)
                .append('\'')
                .append(", ")
                .append("version")
                .append("=\'")
                .append(version)
                .append('\'')
                .append(", ")
                .append("fileid")
                .append("=\'")
                .append(fileId)
                .append('\'')
                .append(", ")
                .append("quickid")
                .append("=\'")
                .append(quickId)
                .append('\'')
                .append(", ")
                .append("accessKeyId")
                .append("=\'")
                .append(accessKeyId)
                .append('\'')
                .append(", ")
                .append("accessKeySecret")
                .append("=\'")
                // 密钥不输出明文
                .append(accessKeySecret == null ? null : "******")
                .append('\'')
                .append(", ")
                .append("securityToken")
                .append("=\'")
                .append(securityToken == null ? null : "******")
                .append('\'')
                .append(", ")
                .append("endpoint")
                .append("=\'")
                .append(endpoint)
                .append('\'')
                .append(", ")
                .append("bucket")
                .append("=\'")
                .append(bucket)
                .append('\'')
                .append(", ")
                .append("object")
                .append("=\'")
                .append(objectName)
                .append('\'')
                .append(", ")
                .append("callback")
                .append("=\'")
                .append(callback)
                .append('\'')
                .append('}');
        return builder.toString();
    }
}

package com.main.common.component.upload.manager.info;

 /**
  *
  * 上传类型
  *
  */
public enum UploadMode {
    /**
     * 不需要上传控制文件
     */
    Normable,
    /**
     * 上传控制文件
     */
    Resumable,
    /**
     * 上传控制文件
     */
    BlkUpload
}

/*
 * Receives the HTTP code and raw bytes of a successful GET response.
 */
package com.main.common.component.base;

public interface DownloadListener {

    /**
     * 文件下载成功
     */
    public boolean onDownLoadFileSuccess(int httpCode, byte[] bs);

}

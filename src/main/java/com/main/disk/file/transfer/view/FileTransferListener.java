/*
 * Callbacks for an upload's lifecycle: start, progress, finish with its UploadInfo, failure and
 * deletion, each passing the UploadFile and a cloud id.
 */
package com.main.disk.file.transfer.view;

import com.main.common.component.upload.manager.info.UploadInfo;
import com.oblefen.androidclient.domain.UploadFile;

/**
 * 上传下载时候的回调接口
 */
public interface FileTransferListener {
    void start(UploadFile uploadFile, String cloudId);

    void progress(UploadFile uploadFile, String cloudId);

    void finish(UploadFile uploadFile, UploadInfo uploadInfo, String cloudId);

    void fail(UploadFile uploadFile, String cloudId);

    void delete(UploadFile uploadFile, String cloudId);
}

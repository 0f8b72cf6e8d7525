/*
 * Receives ImageUploader's per-file progress, the comma-joined pick codes and image info once all
 * files finish, or the file that failed.
 */
package com.main.world.circle.post;

import com.oblefen.androidclient.domain.UploadFile;

/**
 * 上传事件
 */

public interface UploadListener {

    void onUploading(int current, int total);

    void onUploadFinished(String fileIds, String fileInfos);

    void onUploadError(UploadFile uploadFileErr);
}

package com.main.disk.cloudcollect.mvp.view;

import com.main.disk.cloudcollect.model.IdResponse;

/**
 * Result of collecting a file.
 */
public interface CollectFileView {
    void onCollectFileFinish(IdResponse result);

    void onCollectFileFail(int code, String message);
}

package com.main.disk.file.file.callback;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.file.file.model.UploadConfigModel;
import com.main.disk.file.file.model.UploadLimitModel;

/**
 * Results of FileUploadPresenter: the upload settings, the size-limit check with the coupon count,
 * and the use of a coupon for a file too large to upload.
 */
public abstract class FileUploadCallback {

    private UploadConfigModel config;

    /**
     * Keeps the last settings read; subclasses that override it call super.
     */
    public void onConfigLoaded(UploadConfigModel model) {
        config = model;
    }

    public UploadConfigModel getConfig() {
        return config;
    }

    public abstract void onUploadLimitChecked(UploadLimitModel model);

    public abstract void onCouponUsed(BaseRxModel model);
}

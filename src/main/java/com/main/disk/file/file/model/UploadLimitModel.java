package com.main.disk.file.file.model;

import com.main.common.component.base.BaseRxModel;

/**
 * Answer of the upload size-limit check: its state and message, and how many upload coupons the
 * user holds.
 */
public class UploadLimitModel extends BaseRxModel {

    private final int couponCount;

    public UploadLimitModel(CountModel model) {
        super(model.isState(), model.getCode(), model.getMessage());
        couponCount = model.getCount();
    }

    public int getCouponCount() {
        return couponCount;
    }
}

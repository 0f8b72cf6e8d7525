/*
 * Callback for the three tap targets of a coupon row, each passing the row's model and list
 * position.
 */
package com.main.partner.vip.vip.adapter;

import com.main.disk.file.uidisk.model.FileDetailModel;

public interface CouponActionListener {
    void onCardClick(FileDetailModel fileDetailModel, int position);
    void onShareClick(FileDetailModel fileDetailModel, int position);
    void onCopyClick(FileDetailModel fileDetailModel, int position);
}

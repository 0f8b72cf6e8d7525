/*
 * Delivers each handler message to a FloatTransferView, whose updateSpeed redraws the download
 * line; the base class supplies the owner.
 */
package com.main.disk.file.transfer.view;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class FloatTransferHandler extends WeakHandler<FloatTransferView> {

    public FloatTransferHandler(FloatTransferView owner) {
        super(owner);
    }

    @Override
    public void onMessage(Message msg, FloatTransferView owner) {
        owner.updateSpeed(msg);
    }
}

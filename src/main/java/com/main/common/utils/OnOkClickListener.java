/*
 * Called by DialogUtils after the tip dialog's OK button has already closed it.
 */
package com.main.common.utils;

public interface OnOkClickListener {
    void onClickOk();
}

/*
 * Single-method listener that receives one boolean flag, isSend.
 */
package com.main.common.component.shot.views;

public interface SendOrCancelListener {
    void onSendOrCancel(boolean isSend);
}

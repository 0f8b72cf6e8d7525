/*
 * Callback reporting a send-or-cancel result as a single boolean.
 */
package com.main.partner.message.view;

public interface SendOrCancelListener {
    void onSendOrCancel(boolean ret);
}

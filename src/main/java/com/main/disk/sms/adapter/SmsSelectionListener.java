/*
 * Callback fired whenever a row's selection is toggled, carrying the new state.
 */
package com.main.disk.sms.adapter;

public interface SmsSelectionListener {
    /**
     * @param selected 短信会话是否选中
     */
    void onSmsSelected(boolean selected);
}

/*
 * Callbacks for recording gestures: start, finish, send-area touch, send, release and click.
 */
package com.melverel.audiolibrary.view;

public interface RecordEventListener {
    void onRecordStart();
    void onRecordOver();
    void onRecordSendTouchIn(boolean start);
    void onRecordSend();
    void onRecordUp();
    void onRecordClick();
}

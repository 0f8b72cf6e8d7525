/*
 * Callbacks for a voice recording's lifecycle: start, stop, pause, resume and reset.
 */
package com.main.partner.message.view;

public interface VoiceRecordCallback {
    void onStart();

    void onStop();
    /**
     * 暂停
     */
    void onPause();

    /**
     * 重新开始
     *
     */
    void onResume();

    /**
     * 重置
     */
    void onReset();
}

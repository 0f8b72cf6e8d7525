package com.main.partner.message.view;

import android.view.View;

/**
 * Callbacks for a voice bubble: close, click and long press.
 */
public interface VoiceClickListener {

    /**
     * 点击关闭
     *
     * @param v
     */
    void onCloseClick(View v);
    /**
     * 点击View
     *
     * @param v
     */
    void onClick(View v);

    /**
     * 长按 View
     *
     * @param v
     */
    boolean onLongClick(View v);
}

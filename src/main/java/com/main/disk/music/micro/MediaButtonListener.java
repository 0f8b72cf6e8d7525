package com.main.disk.music.micro;

/**
 * 耳机监听<br>
 */
public interface MediaButtonListener {

    /**
     * 点击一次
     */
    void onClick();

    /**
     * 点击两次
     */
    void onDoubleClick();

    /**
     * 点击三次
     */
    void onTripleClick();
}

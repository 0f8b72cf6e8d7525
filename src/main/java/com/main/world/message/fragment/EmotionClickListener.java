/*
 * Callback through which a host receives each picked emotion's text and type.
 */
package com.main.world.message.fragment;

/**
 * 表情点击事件监听
 */
public interface EmotionClickListener {

    void onEmotionClick(String text, int type);
}

/*
 * Receives the selected emoji's code and end value, and answers isLogin.
 */
package com.main.common.view;

public interface EmotionSelectListener {

    void onEmojiSelected(String code,int end);

    boolean isLogin();

}

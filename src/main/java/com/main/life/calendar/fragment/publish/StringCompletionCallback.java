package com.main.life.calendar.fragment.publish;

/**
 * 完成回调（字符串）。
 */
public interface StringCompletionCallback {

    /**
     * 完成时回调
     */
    void complete(String content);
}

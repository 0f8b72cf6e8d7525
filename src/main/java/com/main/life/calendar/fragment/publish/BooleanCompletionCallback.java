package com.main.life.calendar.fragment.publish;

/**
 * 完成回调（布尔）：判断当前是否已有内容。
 */
public interface BooleanCompletionCallback {

    /**
     * 完成时回调
     */
    void complete(boolean value);
}

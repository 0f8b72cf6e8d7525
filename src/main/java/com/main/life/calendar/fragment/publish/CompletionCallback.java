package com.main.life.calendar.fragment.publish;

/**
 * 完成回调（无返回值）：通知调用方网页提交的表单内容已解析完成。
 */
public interface CompletionCallback {

    /**
     * 完成回调
     */
    void complete();
}

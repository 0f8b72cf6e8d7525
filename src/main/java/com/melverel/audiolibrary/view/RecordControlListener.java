/*
 * Callbacks for the recording panel's lifecycle: reset, show and hide, preview-mode changes, and
 * the send, retry and external-dismiss actions.
 */
package com.melverel.audiolibrary.view;

/**
 * 录音控制监听接口
 */
public interface RecordControlListener {

    void onReset();              // 重置录制状态

    void onPreviewChanged(boolean isPreview);// 预览状态改变

    void onShow();               // 显示录音界面

    void onShowChanged(boolean isPreview);

    void onHide();               // 隐藏录音界面

    void onSend();               // 发送语音

    void onRetry();              // 重录语音

    void onDismiss();            // 外部关闭操作
}

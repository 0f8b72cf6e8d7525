package com.melverel.audiolibrary.view;

import com.melverel.audiolibrary.AudioSource;

/**
 * 对录制结果的处理
 */
public interface ResultListener {
    /**
     * 录制的结果
     *
     * @param voice      要上传的录音文件，可能为空
     * @param hasPreview 是否有预览效果
     * @param released       在预览模式下，表示是否是松开手指后触发的该操作
     */
    void onResult(AudioSource voice, boolean hasPreview, boolean released);
}

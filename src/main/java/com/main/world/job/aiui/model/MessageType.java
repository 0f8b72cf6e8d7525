package com.main.world.job.aiui.model;

/**
 * Stages of a voice conversation.
 */
public enum MessageType {
    TYPE_HELLO,//首次进入
    TYPE_DEMO,//首次引导
    TYPE_TALKING,//对话中
    TYPE_RECOGNITION,//语音识别中
    TYPE_COMPLETE//语音识别完成
}

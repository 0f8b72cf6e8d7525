package com.oblefen.androidclient.view;

/**
 * What a message bubble holds; MsgLinearlayout sizes its width by it.
 */
public enum MessageContentType {
    TEXT, PIC, EMOTION, EMOTION_PIC, TEXT_PIC, TEXT_EMOTION, ALL
}

/*
 * Outcomes chosen for a voice recording segment when it ends.
 */
package com.main.partner.message.menu;

/**
 * 功 能:录音状态
 */
public enum RecordOperate {
    SEND,
    PAUSE,
    CANCEL,
    OVER
}

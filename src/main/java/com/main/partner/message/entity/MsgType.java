/*
 * Message categories: friend, group, or other.
 */
package com.main.partner.message.entity;

/**
 * 消息类型
 */

public enum MsgType {
    MSG_TYPE_FRIEND,
    MSG_TYPE_GROUP,
    OTHER
}

package com.main.partner.message.entity;

/**
 * Role of a member in a group chat.
 */
public enum MemberRole {
    CREATOR,
    MANAGER,
    NORMAL
}

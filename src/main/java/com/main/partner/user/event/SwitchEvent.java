package com.main.partner.user.event;

/**
 * 切换事件
 */
public class SwitchEvent {
}

package com.main.partner.user.event;

/**
 * 退出登录事件
 *
 */

public class ExitEvent {
}

package com.main.partner.user.event;

/**
 * 重置状态事件
 */
public class ResetEvent {

}

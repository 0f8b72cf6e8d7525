package com.main.world.legend.event;

/**
 * 对话框消失事件
 */

public class DismissEvent {
}

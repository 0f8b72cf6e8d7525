package com.main.partner.user.event;

/**
 * 显示对话框事件
 */
public class ShowDialogEvent {
}

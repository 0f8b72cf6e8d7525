package com.main.partner.settings.event;

/**
 * 空事件
 */
public class EmptyEvent {

}

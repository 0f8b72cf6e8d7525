package com.main.disk.sms.model;

/**
 * 短信 列表占位符
 */
public class SmsEmptyHolder {
}

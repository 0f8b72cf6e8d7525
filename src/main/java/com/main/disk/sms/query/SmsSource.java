package com.main.disk.sms.query;

/**
 * 短信来源
 */
public interface SmsSource {
}

package com.main.partner.vip.vip.helper;

/**
 * 占位类
 */
public class VipPlaceholder {
}

package com.main.partner.vip.vip.contract;

/**
 * 契约类
 */
public interface VipBase {
}

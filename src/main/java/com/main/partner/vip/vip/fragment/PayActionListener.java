/*
 * Listener for two clicks: continuing a payment and opening the VIP rights.
 */
package com.main.partner.vip.vip.fragment;

/**
 * 继续支付、权益点击的操作
 */

public interface PayActionListener {
    void onClickContinuePay();

    void onClickVipRight();
}

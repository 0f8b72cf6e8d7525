/*
 * Holds an order id and a payment value; only the id can be read back, because payment has no
 * getter.
 */
package com.main.partner.vip.pay.model;

/**
 * @description: 支付订单
 */
public class PayOrderInfo {
    private String orderId;//订单号
    private String payment;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}

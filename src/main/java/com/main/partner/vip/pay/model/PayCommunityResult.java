/*
 * Plain serializable holder of a success flag, a message, a code and an order.
 * PayCommunityPresenter passes it whole to the query view.
 */
package com.main.partner.vip.pay.model;

import java.io.Serializable;

public class PayCommunityResult implements Serializable {
    private boolean success;
    private String message;

    /**
     * code is write-only here: it has a setter but no getter.
     */
    private int code;
    private PayOrderInfo orderInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PayOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PayOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}

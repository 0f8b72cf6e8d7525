/*
 * A result bean for Rx flows holding success, message, code and a string data payload.
 */
package com.main.world.circle.model;

import com.main.common.component.base.RxResult;

import java.io.Serializable;

/**
 * 结果bean
 *
 */
public class OperationResult2 implements RxResult,Serializable {
    private boolean success;

    private String message;

    private int code;

    private String data;

    /**
     * The Boolean parameter is unboxed, so passing null throws NullPointerException.
     */
    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Reports no Rx error whatever the stored state.
     */
    @Override
    public boolean isRxError() {
        return false;
    }
}

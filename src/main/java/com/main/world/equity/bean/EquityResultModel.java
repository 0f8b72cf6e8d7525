package com.main.world.equity.bean;

import com.main.common.component.base.RxResult;

/**
 * Reply of the points API as Gson maps it: state 1 means success; otherwise code and message
 * tell the failure.
 */
public class EquityResultModel implements RxResult {

    private int state;
    private int code;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isRxError() {
        return state != 1;
    }
}

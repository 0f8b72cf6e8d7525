package com.main.world.job.bean;

import com.main.common.component.base.RxResult;

/**
 * The reply envelope that Gson fills for the job beans: state, code, message; each bean adds its
 * own data fields, named as the reply names them.
 */
public abstract class JobResponseModel implements RxResult {

    private int state;
    private int code;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The reply's state is 1 on success. */
    public boolean isState() {
        return state == 1;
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
        return false;
    }
}

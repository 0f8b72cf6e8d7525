package com.oblefen.androidclient.message.model;

/**
 * Base of the models a request fills: whether the server answered with success, and its message.
 */
public abstract class BaseModel {

    protected boolean state;
    protected String message;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

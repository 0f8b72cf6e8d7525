package com.main.partner.user.user.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A server answer that carries a list: its state, code and message, and the items.
 */
public class ListResult<T> {

    private boolean state;
    private int code;
    private String message;
    private List<T> items = new ArrayList<>();

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /** The same as isState(). */
    public boolean isSuccess() {
        return state;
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

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }
}

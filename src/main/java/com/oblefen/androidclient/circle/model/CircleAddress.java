package com.oblefen.androidclient.circle.model;

import java.io.Serializable;

/**
 * One address of a circle's organisation: the region code, the address it names and the
 * street detail.
 */
public class CircleAddress implements Serializable {

    private String code;
    private String address;
    private String detail;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}

/*
 * Mutable holder of a string key and a string value; both stay null until their setters run.
 */
package com.main.partner.message.entity;

public class KeyValuePair {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

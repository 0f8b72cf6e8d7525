/*
 * Serializable pair of public key and value strings, set by the constructor and still mutable
 * afterwards.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class StringPair implements Serializable {

    public String key;
    public String value;

    public StringPair(String key, String val) {
        this.key = key;
        this.value = val;
    }
}

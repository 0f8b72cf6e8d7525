/*
 * Wraps a single string, exposed as the public value field.
 */
package com.main.disk.smartalbum.model;

public class SimpleName {

    public SimpleName(String name) {
        value = name;
    }

    public String value;

}

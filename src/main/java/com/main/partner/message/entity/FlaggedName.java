/*
 * Immutable pair of a name and a boolean flag, both set once in the constructor.
 */
package com.main.partner.message.entity;

/**
 * Flagged Entity
 *
 */
public class FlaggedName {
    private String name;
    private boolean flag;

    public FlaggedName(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }
}

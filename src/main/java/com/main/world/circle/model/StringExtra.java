/*
 * Holds a single text value for an ExtraData, keeping a reference back to that owner.
 */
package com.main.world.circle.model;

import java.io.Serializable;

/**
 * 文本extra
 *
 */
public class StringExtra implements Serializable {
    final ExtraData owner;
    private String value;

    public StringExtra(ExtraData owner, String content) {
        this.owner = owner;
        this.value = content;
    }

    public String getValue() {
        return value;
    }

}

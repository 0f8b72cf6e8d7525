/*
 * Holds a name, value and extra string triple for an ExtraData, keeping a reference back to that
 * owner.
 */
package com.main.world.circle.model;

import java.io.Serializable;

public class ContactParams implements Serializable {
    final ExtraData owner;
    private String name;
    private String value;
    private String extra;

    public ContactParams(ExtraData owner, String name, String value, String extra) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

}

/*
 * Pairs a key string with an enabled flag in public, mutable fields.
 */
package com.main.partner.settings.model;

public class KeyFlag {
    public String key;
    public boolean enabled;

    public KeyFlag(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }
}

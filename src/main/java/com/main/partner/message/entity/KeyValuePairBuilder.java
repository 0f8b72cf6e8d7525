/*
 * Fluent builder that collects a key and a value through chained calls and copies them into a
 * KeyValuePair.
 */
package com.main.partner.message.entity;

/**
 * KeyValuePair Builder
 *
 */
public class KeyValuePairBuilder {
    private String key;
    private String value;

    public KeyValuePairBuilder withKey(String key) {
        this.key = key;
        return this;
    }

    public KeyValuePairBuilder withValue(String value) {
        this.value = value;
        return this;
    }

    /**
     * Each call returns a new pair, so one builder can produce several; any part that was never
     * set stays null.
     */
    public KeyValuePair build() {
        KeyValuePair pair = new KeyValuePair();
        pair.setKey(key);
        pair.setValue(value);
        return pair;
    }
}

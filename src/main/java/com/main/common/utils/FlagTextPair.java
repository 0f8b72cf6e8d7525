/*
 * Package-private mutable holder that pairs a boolean flag with a text.
 */
package com.main.common.utils;

class FlagTextPair {
    public boolean flag;
    String text;

    FlagTextPair(boolean flag, String text) {
        super();
        this.flag = flag;
        this.text = text;
    }
}

/*
 * Holds the inputs for plain-text builders: a key, the text, an extra string and whether a draft
 * may replace the text, which is on by default. Each setter returns this so calls can be chained
 * before build.
 */
package com.main.partner.message.builder;

abstract public class AbsPlainContentBuilder<T> extends ContentBuilder<T> {
    protected String key;
    protected String text;
    protected String extra;
    protected boolean useDraft = true;

    public AbsPlainContentBuilder<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public AbsPlainContentBuilder<T> setText(String text) {
        this.text = text;
        return this;
    }

    public AbsPlainContentBuilder<T> setExtra(String extra) {
        this.extra = extra;
        return this;
    }
    public AbsPlainContentBuilder<T> setUseDraft(boolean useDraft) {
        this.useDraft = useDraft;
        return this;
    }
}

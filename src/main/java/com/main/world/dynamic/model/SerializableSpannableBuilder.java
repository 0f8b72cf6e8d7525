/*
 * A SpannableStringBuilder that also declares Serializable; MentionParser returns its results in
 * this type.
 */
package com.main.world.dynamic.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 可序列化的SpannableStringBuilder
 */
public class SerializableSpannableBuilder extends SpannableStringBuilder implements Serializable {


    public SerializableSpannableBuilder(CharSequence text) {
        super(text);
    }

}

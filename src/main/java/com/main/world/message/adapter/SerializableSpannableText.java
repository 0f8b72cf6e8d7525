/*
 * A SpannableStringBuilder that also carries the Serializable marker interface and adds no
 * members.
 */
package com.main.world.message.adapter;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class SerializableSpannableText extends SpannableStringBuilder implements Serializable {
}

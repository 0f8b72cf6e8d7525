/*
 * Thin AccountLogHelper subclass whose private constructor forces creation through newInstance,
 * which builds a new object on each call.
 */
package com.main.partner.user.util;

import android.content.Context;

import com.main.common.utils.log.AccountLogHelper;

public class ContextHelper extends AccountLogHelper {

    public static ContextHelper newInstance(Context context) {
        return new ContextHelper(context);
    }

    private ContextHelper(Context context) {
        super(context);
    }
}

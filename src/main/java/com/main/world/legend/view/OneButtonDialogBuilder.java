/*
 * Chained setters collect the icon and the message, as a resource or as text, for a
 * OneButtonDialog. build hands the builder to the dialog, which copies these fields.
 */
package com.main.world.legend.view;

import android.content.Context;

import com.main.common.component.base1.ContextHolder;

public class OneButtonDialogBuilder extends ContextHolder<OneButtonDialog> {

    int iconRes;
    int messageRes;
    /**
     * When non-empty, this text wins over messageRes.
     */
    String message;
    /**
     * There is no setter for this here; left at 0, the dialog hides its sub-message line.
     */
    int subMessageRes;

    public OneButtonDialogBuilder(Context context) {
        super(context);
    }

    public OneButtonDialogBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public OneButtonDialogBuilder setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public OneButtonDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public OneButtonDialog build() {
        return new OneButtonDialog(context, this);
    }
}

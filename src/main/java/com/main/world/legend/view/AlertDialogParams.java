/*
 * Holds the configuration for a CustomAlertDialog: title and message text, a confirm callback with
 * an optional button-label resource, and flags for the cancel button, title visibility and
 * dismissal. Each setter stores its value and returns this for chaining, and build hands the whole
 * object to CustomAlertDialog's constructor. The string-resource setters resolve their text at
 * once through the held context, so the text is fixed when the setter runs.
 */
package com.main.world.legend.view;

import android.content.Context;

import androidx.annotation.StringRes;

import com.main.common.component.base1.ContextHolder;

import rx.functions.Action0;

public class AlertDialogParams extends ContextHolder<CustomAlertDialog> {
    CharSequence title, message;
    Action0 confirmListener;
    /**
     * All four flags start true, so a dialog built without these setters can be cancelled, closes
     * on an outside touch, and shows both its cancel button and its title.
     */
    boolean cancelable = true,
            canceledOnTouchOutside = true,
            showCancelButton = true,
            showTitle = true;
    int buttonTextRes, titleRes;

    public AlertDialogParams(Context context) {
        super(context);
    }

    public AlertDialogParams setTitle(String val) {
        title = val;
        return this;
    }

    public AlertDialogParams setTitleRes(@StringRes int id) {
        // The text is resolved here through Context.getString and overwrites any earlier setTitle
        // value. Whichever title setter runs last wins.
        title = context.getString(id);
        return this;
    }

    public AlertDialogParams setMessageRes(@StringRes int id) {
        message = context.getString(id);
        return this;
    }

    public AlertDialogParams setMessage(String val) {
        message = val;
        return this;
    }

    public AlertDialogParams setConfirmListener(Action0 val) {
        confirmListener = val;
        return this;
    }

    /**
     * Sets the listener and the label together. A later setConfirmListener replaces only the
     * listener and keeps this label.
     */
    public AlertDialogParams setConfirmButton(@StringRes int buttonResId, Action0 listener) {
        confirmListener = listener;
        buttonTextRes = buttonResId;
        return this;
    }

    public AlertDialogParams setShowCancelButton(boolean val) {
        showCancelButton = val;
        return this;
    }

    public AlertDialogParams setShowTitle(boolean val) {
        showTitle = val;
        return this;
    }

    public AlertDialogParams setCancelable(boolean val) {
        cancelable = val;
        return this;
    }

    public AlertDialogParams setCanceledOnTouchOutside(boolean val) {
        canceledOnTouchOutside = val;
        return this;
    }

    public CustomAlertDialog build() {
        return new CustomAlertDialog(context, this);
    }
}
